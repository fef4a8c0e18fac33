package com.pellatra.data;

import com.pellatra.match.GameState;

/** GameScreen's name for GameState: GameData.instance is GameState.instance. */
public class GameData extends GameState {
}
