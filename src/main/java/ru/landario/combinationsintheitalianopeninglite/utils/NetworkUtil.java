package ru.landario.combinationsintheitalianopeninglite.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

//Вспомогательный класс для открытия ссылок в данном приложении
public class NetworkUtil {
    //Открытие ссылки (например, страницы приложения в магазине) в приложении, которое её обслуживает
    public static void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device with no app for the link, such as one without a store app, keeps the
            // dialog open instead of crashing.
            e.printStackTrace();
        }
    }
}
