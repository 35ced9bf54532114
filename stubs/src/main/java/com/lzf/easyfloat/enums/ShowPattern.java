// Stand-in for EasyFloat's ShowPattern (com.lzf.easyfloat.enums), not served here: when the floating window shows.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    FOREGROUND
}
