/*
 * Gives each test a freshly created MyLittleRogueLike with no window or GPU. The backend and the
 * GL proxy are installed on the first call only, and every call then resets the stored preferences
 * before constructing and creating the game, so screens start from an empty save.
 */
package com.talrara.mlrl;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * The game as the launcher builds it, on the headless backend with a GL that answers 1 (and ""
 * for names), and preferences of its own, emptied for each game.
 */
public final class Headless {
    private Headless() {
    }

    public static MyLittleRogueLike game() {
        // HeadlessApplication assigns Gdx.app, so this guard skips the setup on every later call.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs/mlrl-tests/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
            Gdx.gl = Gdx.gl20 = (GL30) Proxy.newProxyInstance(GL30.class.getClassLoader(), new Class<?>[]{GL30.class},
                (proxy, method, args) -> {
                    // Integer queries such as glGetIntegerv answer through their last IntBuffer;
                    // the absolute put writes 1 there without moving the buffer's position.
                    if (method.getName().startsWith("glGet") && method.getName().endsWith("iv")) {
                        IntBuffer buffer = (IntBuffer) args[args.length - 1];
                        buffer.put(buffer.position(), 1);
                    }
                    Class<?> type = method.getReturnType();
                    return type == int.class ? 1 : type == boolean.class ? true : type == String.class ? "" : null;
                });
        }
        Gdx.app.getPreferences("mlrl").clear();
        Gdx.app.getPreferences("mlrl").flush();
        Gdx.app.getPreferences("mlrl-scores").clear();
        Gdx.app.getPreferences("mlrl-scores").flush();
        MyLittleRogueLike game = new MyLittleRogueLike();
        game.create();
        return game;
    }
}
