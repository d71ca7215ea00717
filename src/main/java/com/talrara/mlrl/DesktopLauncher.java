/*
 * Opens a 1200 x 720 window, audio disabled, titled with the game's name, and runs
 * MyLittleRogueLike in it.
 */
package com.talrara.mlrl;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("My Little Rogue-Like");
        config.setWindowedMode(1200, 720);
        config.disableAudio(true);
        new Lwjgl3Application(new MyLittleRogueLike(), config);
    }
}
