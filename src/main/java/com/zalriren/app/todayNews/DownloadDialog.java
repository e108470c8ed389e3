/*
 * Shows the download confirmation dialog. It fills the title and button labels from string
 * resources, choosing the title by whether silent install applies, and supplies a content view
 * with the file name and save directory. All instances share the fixed key KEY_DOWNLOAD_FILE, so a
 * new alert replaces a shown download dialog, and the static dismiss() closes it.
 */
package com.zalriren.app.todayNews;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownloadDialog extends BaseDialog {


    private String mFileName = null;
    private String mFileDir = null;


    public DownloadDialog(Context context) {
        this(context, false);
    }

    public DownloadDialog(Context context, boolean isSilentInstall) {
        super(KEY_DOWNLOAD_FILE);

        if (isSilentInstall) {
            mTitle = context.getString(R.string.smart_info_download_dialog_and_silentinstall_title);
        } else {
            mTitle = context.getString(R.string.smart_info_download_dialog_title);
        }
        mPositive = context.getString(R.string.smart_info_download_dialog_confirm);
        mNegative = context.getString(R.string.smart_info_download_dialog_cancel);
    }

    public static void dismiss() {
        BaseDialog.dismissDiaglog(BaseDialog.KEY_DOWNLOAD_FILE);
    }

    @Override
    public View onCreateView(Context pContext) {

        LinearLayout layout = (LinearLayout) LayoutInflater.from(pContext).inflate(R.layout.smart_info_download_dialog, null);
        TextView fileNameTv = layout.findViewById(R.id.download_file_name);
        TextView filePathTv = layout.findViewById(R.id.download_file_save_path);

        // Name and directory must be set before the first alert(), because BaseDialog reuses this
        // view afterwards; empty values leave the layout's own text in place.
        if (!TextUtils.isEmpty(mFileName)) {
            fileNameTv.setText(mFileName);
        }
        if (!TextUtils.isEmpty(mFileDir)) {
            filePathTv.setText(mFileDir);
        }
        return layout;
    }


    public DownloadDialog setFileDir(String pFileDir) {
        mFileDir = pFileDir;
        return this;
    }

    public DownloadDialog setFileName(String pFileName) {
        mFileName = pFileName;
        return this;
    }
}
