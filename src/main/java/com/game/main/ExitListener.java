/*
 * Single callback to run when the game exits.
 */
package com.game.main;

public interface ExitListener {
	void exit();
}
