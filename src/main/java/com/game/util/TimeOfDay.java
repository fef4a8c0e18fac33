package com.game.util;

import java.util.Calendar;

/** Day from 06:00 to 17:59 local time, night otherwise. */
public class TimeOfDay {
	public enum Phase {
		DAY, NIGHT
	}

	public static Phase currentPhase() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour >= 6 && hour < 18 ? Phase.DAY : Phase.NIGHT;
	}
}
