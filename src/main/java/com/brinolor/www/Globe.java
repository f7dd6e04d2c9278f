/*
 * Shared static list that screens add themselves to in onCreate.
 */
package com.brinolor.www;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Globe {
	// 所有打开过的界面
	public static List<Activity> containers = new ArrayList<Activity>();
}
