package com.brinolor.www;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinolor.www.act.IFlyTek_Main_Activity;

import org.junit.Test;

/**
 * The app's start (the README's run command): the launcher, followed to the main screen, and what
 * the main screen shows. Left out of the default test run.
 */
public class Launch extends AppCase {

	@Test
	public void start() {
		IFlyTek_Main_Activity main = startApp(new Intent());
		System.out.println("== " + main.getClass().getSimpleName());
		print(main.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
