package ru.landario.combinationsintheitalianopeninglite.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.landario.combinationsintheitalianopeninglite.R;
import ru.landario.combinationsintheitalianopeninglite.utils.NetworkUtil;

public class OtherChessAppsDialog {

    private final Context mContext;

    /**
     * Stays null when the one-argument constructor is used, which makes open() hide the header.
     */
    private String mHeaderText;

    public OtherChessAppsDialog(Context context) {
        mContext = context;
    }

    public OtherChessAppsDialog(Context context, String headerText) {
        mContext = context;
        mHeaderText = headerText;
    }

    public void open() {
        View otherChessAppsDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_other_chess_apps, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(otherChessAppsDialogView);
        builder.setCancelable(true);
        // The header and click listeners are set after show(). This still works because they are
        // changed on the same view object the dialog already holds.
        builder.create().show();

        TextView headerTextView = otherChessAppsDialogView.findViewById(R.id.dialogOtherChessAppsHeaderTextView);
        // Only null hides the header, and GONE makes it take no space. A non-null empty string
        // leaves the header VISIBLE but blank.
        if (mHeaderText != null) {
            headerTextView.setText(mHeaderText);
            headerTextView.setVisibility(View.VISIBLE);
        } else {
            headerTextView.setVisibility(View.GONE);
        }

        LinearLayout otherChessApp1LL = otherChessAppsDialogView.findViewById(R.id.LLdialogOtherChessApp1);
        // Each listener captures mContext, so that context must still be usable whenever a row is
        // tapped.
        otherChessApp1LL.setOnClickListener(view -> NetworkUtil.openLink(mContext, "market://details?id=ru.landario.combinationsinthespanishgamelite"));

        LinearLayout otherChessApp2LL = otherChessAppsDialogView.findViewById(R.id.LLdialogOtherChessApp2);
        otherChessApp2LL.setOnClickListener(view -> NetworkUtil.openLink(mContext, "market://details?id=ru.landario.italianopeningwithblackpieceslite"));

        LinearLayout otherChessApp3LL = otherChessAppsDialogView.findViewById(R.id.LLdialogOtherChessApp3);
        otherChessApp3LL.setOnClickListener(view -> NetworkUtil.openLink(mContext, "market://details?id=ru.landario.mobileappscatalog"));
    }
}
