/*
 * Activity that prints one job and then closes. onCreate reads the text and printer address from
 * the intent extras and the signature and paper width from AppMgr, all on the main thread. A
 * background thread then builds the byte blocks in order (INIT, logo raster, text, signature
 * raster, FEED) and hands them to ZebraPrint.sendBluetooth. The outcome goes back to the main
 * thread, which shows a toast on failure and finishes in both cases.
 */
package com.nortevik.delivery.services.print.woosim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.DialogPrintBinding;
import com.nortevik.delivery.databinding.WoosimPrintBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.services.print.zebra.ZebraPrint;
import com.nortevik.delivery.utils.Common;
import com.nortevik.delivery.utils.ImageConvert;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints the "TEXT_PRINT" extra on the Woosim (ESC/POS text) printer at "BLUETOOTH_ADDRESS" over a
 * raw Bluetooth SPP socket: the company logo, the text, then the signature from AppMgr.signature.
 * It finishes when the job ends; an error shows a toast.
 */
public class WoosimPrint extends AppCompatActivity implements Common {

    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] FEED = {0x1B, 0x64, 0x04};
    /**
     * Height limit passed to resizeKeepAspect for both the logo and the signature.
     */
    private static final int MAX_GRAPHIC_HEIGHT = 200;

    WoosimPrintBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WoosimPrintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A recreated screen (rotation) must not print the job a second time.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // The progress view is attached to the screen's root and stays until the activity
        // finishes.
        DialogPrintBinding progress = DialogPrintBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        progress.progressBar.setIndeterminate(true);
        progress.status.setText(R.string.printing);

        Bundle extras = getIntent().getExtras();
        String text = extras == null ? null : extras.getString("TEXT_PRINT");
        String address = extras == null ? null : extras.getString("BLUETOOTH_ADDRESS");
        String signature = AppMgr.signature;
        // These values are read here rather than in the thread, so the job uses the ones present
        // when it started; a width of 0 or less turns off scaling in getRasterImage.
        int width = AppMgr.getDataPrinter().widthLabel;

        new Thread(() -> {
            boolean success;
            try {
                List<byte[]> data = new ArrayList<>();
                data.add(INIT);
                // A missing or unreadable logo file makes decodeFile return null, and the job
                // prints without a logo.
                Bitmap logo = BitmapFactory.decodeFile(new File(AppMgr.catalogPath, NAME_LOGO).getPath());
                if (logo != null)
                    data.add(getRasterImage(logo, width));
                if (text != null)
                    data.add(text.getBytes());
                if (signature != null && !signature.isEmpty()) {
                    Bitmap bitmap = ImageConvert.convert(signature);
                    if (bitmap != null)
                        data.add(getRasterImage(bitmap, width));
                }
                data.add(FEED);
                ZebraPrint.sendBluetooth(this, address, data);
                success = true;
            } catch (Exception ex) {
                Log.e(TAG_PRINT, "Woosim print failed", ex);
                success = false;
            }

            // A final copy of success, because the lambda below can only capture effectively final
            // variables.
            boolean printed = success;
            runOnUiThread(() -> {
                if (!printed)
                    Toast.makeText(this, R.string.printError, Toast.LENGTH_LONG).show();
                finish();
            });
        }).start();
    }

    /**
     * ESC/POS raster image (GS v 0), scaled down to the paper width, preceded by a line feed.
     */
    private static byte[] getRasterImage(Bitmap bitmap, int maxWidth) {
        if (maxWidth > 0)
            bitmap = ImageConvert.resizeKeepAspect(bitmap, maxWidth, MAX_GRAPHIC_HEIGHT);

        // Each row takes whole bytes: a 385-pixel-wide image needs (385+7)/8 = 49 bytes per row.
        // toMonochrome pads rows the same way, so the pixel data matches this header.
        int bytesPerRow = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('\n');
        // The width in bytes and the height in pixel rows follow as low byte then high byte; a
        // height of 300 is written as 0x2C then 0x01.
        out.write(new byte[]{0x1D, 0x76, 0x30, 0x00,
                (byte) (bytesPerRow & 0xFF), (byte) (bytesPerRow >> 8),
                (byte) (height & 0xFF), (byte) (height >> 8)}, 0, 8);
        byte[] pixels = ZebraPrint.toMonochrome(bitmap);
        out.write(pixels, 0, pixels.length);
        out.write('\n');
        return out.toByteArray();
    }
}
