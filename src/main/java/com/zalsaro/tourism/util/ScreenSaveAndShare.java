package com.zalsaro.tourism.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * Shares a picture of a ticket screen through WhatsApp.
 */
public class ScreenSaveAndShare {

    private final Activity activity;

    public ScreenSaveAndShare(Activity activity) {
        this.activity = activity;
    }

    public void shareWithWhatsApp(View view) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "ERS", null);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TProjectUtil.showToast("WhatsApp is not installed.", activity);
        } catch (Exception e) {
            TAppLogger.e("ScreenSaveAndShare", "" + e);
            TProjectUtil.showToast("The ticket could not be shared.", activity);
        }
    }
}
