// Stand-in for Compose's SwipeableState (outside code): performFling has the shape of the Kotlin
// suspend function that the swipe sensor targets.
package androidx.compose.material;

import kotlin.coroutines.Continuation;

public class SwipeableState {

    public final Object performFling(float velocity, Continuation<?> continuation) {
        return null;
    }
}
