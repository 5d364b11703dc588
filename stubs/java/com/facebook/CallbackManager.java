// Stand-in for the Facebook SDK's com.facebook.CallbackManager. The stand-in sign-in and dialogs answer their
// callbacks at once, so no activity result is ever pending for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
