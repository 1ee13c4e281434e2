/*
 * Opens the main page for one user and waits until the progress bar has a background and the task
 * count has text. It then walks the window's view tree to print the shown texts and draws that
 * same tree into a PNG.
 */
package com.zallalio.fbagame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): MainActivity under Robolectric, its host here, against the backend stand-in.
 * Prints the page's visible texts and saves target/screenshot.png. -DuserId=... picks the user (default 1003).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        open(System.getProperty("userId", "1003"));
        await("page", () -> page.progressView.getBackground() != null && !text(R.id.tv_task_count).isEmpty());
        View root = activity.getWindow().getDecorView();
        print(root);
        // A zero width or height makes createBitmap throw, so the window must already be laid out
        // by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first with each parent before its children, so texts print in tree order; for a plain
     * View the loop runs zero times.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
