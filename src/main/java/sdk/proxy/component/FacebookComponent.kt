package sdk.proxy.component

import android.content.Intent

import com.obbedex.fb.FBHelper
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.utils.Params

/**
 * Native Facebook login for the game: doFaceBookLogin signs in with the comma-separated "permission" of
 * the event (reusing the current token), and LoginListener answers the game with doFaceBookLogin.
 */
class FacebookComponent : ExtendServiceComponent() {

    fun doFaceBookLogin(params: Params) {
        FBHelper.getDefaultInstance().requestFbLoginImmediately(activity, params.getString("permission"), LoginListener())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FBHelper.getDefaultInstance().onActivityResult(requestCode, resultCode, data)
    }
}
