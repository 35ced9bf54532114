package com.fs.android.lianhe.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.jallelin.common.ccc.utils.ToastUtils;

public class InputFilterMinMax implements InputFilter
{
	private float min, max;
	private String toast;
	
	public InputFilterMinMax(float min, float max, String toast)
	{
		this.min = min;
		this.max = max;
		this.toast = toast;
	}
	
	public InputFilterMinMax(String min, String max)
	{
		this.min = Float.valueOf(min);
		this.max = Float.valueOf(max);
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		try
		{
			// 输入后的完整内容：替换 dest 中 [dstart, dend) 的部分
			float input = Float.valueOf(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
			if (isInRange(min, max, input))
				return null;
			else ToastUtils.INSTANCE.showCenter(toast);
		}
		catch (Exception nfe) { }
		return "";
	}
	
	private boolean isInRange(float a, float b, float c)
	{
		return b > a ? c >= a && c <= b : c >= b && c <= a;
	}
}
