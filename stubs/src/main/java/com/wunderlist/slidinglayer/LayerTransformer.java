// Stand-in for SlidingLayer's LayerTransformer (com.wunderlist.slidinglayer), not served here: the (optional) animation of the layer.
package com.wunderlist.slidinglayer;

public abstract class LayerTransformer {
}
