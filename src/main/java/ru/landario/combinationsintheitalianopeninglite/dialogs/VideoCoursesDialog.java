/*
 * Shows a cancelable dialog inflated from a layout, with an optional header and one row whose tap
 * passes a fixed https link to NetworkUtil.openLink. As in the other dialog, open() inflates a new
 * view and builds a new dialog on every call.
 */
package ru.landario.combinationsintheitalianopeninglite.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.landario.combinationsintheitalianopeninglite.R;
import ru.landario.combinationsintheitalianopeninglite.utils.NetworkUtil;

public class VideoCoursesDialog {

    private final Context mContext;

    /**
     * Null when the one-argument constructor is used.
     */
    private String mHeaderText;

    public VideoCoursesDialog(Context context) {
        mContext = context;
    }

    public VideoCoursesDialog(Context context, String headerText) {
        mContext = context;
        mHeaderText = headerText;
    }

    public void open() {
        View videoCoursesDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_courses, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(videoCoursesDialogView);
        builder.setCancelable(true);
        builder.create().show();

        TextView headerTextView = videoCoursesDialogView.findViewById(R.id.dialogVideoCoursesHeaderTextView);
        // A null header is hidden with GONE. Any non-null value, even an empty one, is shown.
        if (mHeaderText != null) {
            headerTextView.setText(mHeaderText);
            headerTextView.setVisibility(View.VISIBLE);
        } else {
            headerTextView.setVisibility(View.GONE);
        }

        LinearLayout videoCourse1LL = videoCoursesDialogView.findViewById(R.id.LLdialogVideoCourse1);
        // The lambda captures mContext, so the context given at construction is also the one used
        // when the link opens.
        videoCourse1LL.setOnClickListener(view -> NetworkUtil.openLink(mContext, "https://chess-school.example/product/italian-party"));
    }
}
