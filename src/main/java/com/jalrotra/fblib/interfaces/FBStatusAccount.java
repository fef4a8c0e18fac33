package com.jalrotra.fblib.interfaces;

/** The account's status listener. */
public interface FBStatusAccount {
}
