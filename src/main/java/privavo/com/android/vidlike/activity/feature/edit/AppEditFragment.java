/*
 * Edit tab: three buttons either start the system content picker for a video or an image, or open
 * DraftActivity. The pickers are launched from the host activity, so their results arrive there
 * and reach onActivityResult here. Each picked Uri is first copied into the app cache as a file,
 * and the copy's path goes to EditPresenter, which opens the matching editor. Videos must also
 * pass VideoResolutionChecker.isReadable.
 */
package privavo.com.android.vidlike.activity.feature.edit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import privavo.com.android.vidlike.R;
import privavo.com.android.vidlike.activity.feature.edit.draft.DraftActivity;
import privavo.com.android.vidlike.utils.FileOperations;
import privavo.com.android.vidlike.utils.ToastUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.brirator.common.LifecycleHost;
import com.brirator.common.VideoResolutionChecker;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Edit tab of the main screen, the tab it opens on: pick a video or an image for its editor, or
 * open the drafts.
 */
public class AppEditFragment extends BaseFragmentTemp implements EditView, View.OnClickListener {

    /**
     * These request codes tell the two pick results apart in onActivityResult.
     */
    private static final int REQUEST_PICK_VIDEO = 101;
    private static final int REQUEST_PICK_IMAGE = 102;

    /**
     * Set in createPresenter and kept with its own type, because the editor methods are not on the
     * LifecycleHost that createPresenter returns.
     */
    private EditPresenter presenter;

    @Override
    protected LifecycleHost createPresenter() {
        presenter = new EditPresenter(this);
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_edit;
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setListeners() {
        view.findViewById(R.id.btn_pick_video).setOnClickListener(this);
        view.findViewById(R.id.btn_pick_image).setOnClickListener(this);
        view.findViewById(R.id.btn_drafts).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pick_video:
                pick("video/*", REQUEST_PICK_VIDEO);
                break;
            case R.id.btn_pick_image:
                pick("image/*", REQUEST_PICK_IMAGE);
                break;
            case R.id.btn_drafts:
                startActivity(new Intent(getActivity(), DraftActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Started from the activity: AppMainActivity hands the result to the visible tab, this one.
     */
    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Launched on the activity, not the fragment, so the request code comes back unchanged and
        // matches the constants above.
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Uri, is ignored without a message.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_VIDEO) {
            String path = copyToCache(data.getData(), ".mp4");
            // A failed copy has already shown a toast in copyToCache and returns null. Only a copy
            // that exists but is not readable as a video gets the parsing toast here.
            if (path != null && VideoResolutionChecker.isReadable(path)) {
                presenter.openVideoEditor(path);
            } else if (path != null) {
                ToastUtils.showShortToast(getString(R.string.text_file_parsing_error));
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // An image is not checked beyond a successful copy.
            String path = copyToCache(data.getData(), ".jpg");
            if (path != null) {
                presenter.openImageEditor(path);
            }
        }
    }

    /**
     * The editors move the file they are given when saving, so they get a copy in the cache,
     * named with the picked file's extension (the default one when it has none). Null, after a
     * toast, when the file can not be read.
     */
    private String copyToCache(Uri uri, String defaultExtension) {
        // The cache name is the current milliseconds plus the extension that getExtension finds in
        // the display name, or the default ".mp4" or ".jpg" when that comes back empty. So two
        // picks always get separate files, and a nameless video becomes, for example, 1234.mp4.
        String extension = FileOperations.getExtension(getDisplayName(uri));
        File file = new File(getActivity().getCacheDir(), System.currentTimeMillis()
                + (extension.isEmpty() ? defaultExtension : extension));
        try {
            // writeFileFromIS reports failure as false, and openInputStream throws
            // FileNotFoundException when the Uri cannot be opened. Both fall through to the same
            // toast and null.
            if (FileIOUtils.writeFileFromIS(file, getActivity().getContentResolver().openInputStream(uri))) {
                return file.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            // reported below
        }
        ToastUtils.showShortToast(getString(R.string.text_file_parsing_error));
        return null;
    }

    private String getDisplayName(Uri uri) {
        // For content Uris the provider is asked for DISPLAY_NAME, because the last segment of
        // such a Uri may not be a file name. try-with-resources closes the cursor.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = getActivity().getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }
}
