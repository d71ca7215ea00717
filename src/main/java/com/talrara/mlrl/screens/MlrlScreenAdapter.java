package com.talrara.mlrl.screens;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.math.Vector2;

/**
 * A screen of the game. The game hands it keys and touches, the touches in world units.
 */
public abstract class MlrlScreenAdapter extends ScreenAdapter {
    /**
     * Every handler returns false by default, meaning the event was not handled.
     */
    public boolean keyDown(int keycode) {
        return false;
    }

    /**
     * The point is already in world units.
     */
    public boolean touchDown(Vector2 point, int pointer, int button) {
        return false;
    }

    public boolean touchUp(Vector2 point, int pointer, int button) {
        return false;
    }

    public boolean touchDragged(Vector2 point, int pointer) {
        return false;
    }
}
