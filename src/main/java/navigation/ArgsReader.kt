package navigation

import android.os.Bundle
import app.music.ContentChooseFragmentArgs

/** Reads the content screen's navigation arguments (contentName, itemNameHeader) from its bundle. */
object ArgsReader {
    fun readContentArgs(bundle: Bundle): ContentChooseFragmentArgs = ContentChooseFragmentArgs.fromBundle(bundle)
}
