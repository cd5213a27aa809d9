/*
 * An empty FileProvider subclass; all of its behaviour comes from FileProvider itself.
 */
package privavo.com.android.vidlike.utils;

import androidx.core.content.FileProvider;

public class FIleReadPrvider extends FileProvider {
}
