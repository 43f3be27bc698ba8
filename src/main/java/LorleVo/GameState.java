/*
 * Names the four modes the game can be in: game over, level screen, win screen and playing.
 */
package LorleVo;

public enum GameState {
	GameOver, LevelScreen, WinScreen, Playing;
}
