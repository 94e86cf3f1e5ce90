package com.belladex.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of actions to be run once the initialized state becomes true.
 * Until then, ad related actions are added to this queue.
 */
public final class ActionQueue {

    private List actions = new ArrayList();

    public void add(Action action) {
        actions.add(action);
    }

    public void runAll() {
        while (!actions.isEmpty()) {
            // Removing before running keeps FIFO order. Actions added during the drain run as
            // well. If one throws, the rest stay queued.
            Action action = (Action) actions.remove(0);
            action.run();
        }
    }
}
