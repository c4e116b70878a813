// Stand-in for the agent's swipe callback (outside code): prints the state it is handed.
package com.dynatrace.android.compose;

import androidx.compose.material.SwipeableState;

public class SwipeableComposeCallback {

    public static void enterAction(SwipeableState state) {
        System.out.println("SwipeableComposeCallback.enterAction: " + state);
    }
}
