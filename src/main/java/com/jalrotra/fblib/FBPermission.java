package com.jalrotra.fblib;

import java.util.Arrays;
import java.util.List;

/** The permissions FBMain asks for. */
public class FBPermission {
	public static final List<String> PERMISSIONS_PUBLISH = Arrays.asList("publish_actions");
}
