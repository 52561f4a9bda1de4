package com.nortevik.delivery.services.print.zebra;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.DialogPrintBinding;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.services.print.models.Struct_Device;
import com.nortevik.delivery.utils.Common;
import com.nortevik.delivery.utils.ImageConvert;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Prints ZPL labels on a Zebra printer over a raw Bluetooth SPP socket, with the company logo
 * before the labels and the signature after them as ^GF graphic fields. Progress and errors show in
 * the dialog_print dialog on the activity.
 */
public class ZebraPrint implements Common {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int MAX_GRAPHIC_HEIGHT = 200;

    private final Activity activity;
    private Dialog dialog;
    private DialogPrintBinding dialogBinding;

    public ZebraPrint(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param printLogo        print the company logo (catalog printerLogo.jpg) above the labels
     * @param signatureBase64  Base64 PNG printed after the labels; null or empty prints none
     */
    public void startPrint(Struct_Device device, ArrayList<byte[]> labels, boolean printLogo, @Nullable String signatureBase64) {
        showStatus(activity.getString(R.string.printing), false);

        new Thread(() -> {
            boolean success;
            try {
                List<byte[]> data = new ArrayList<>();
                if (printLogo) {
                    Bitmap logo = BitmapFactory.decodeFile(new File(AppMgr.catalogPath, NAME_LOGO).getPath());
                    if (logo != null)
                        data.add(getGraphicLabel(logo, device).getBytes());
                }
                data.addAll(labels);
                if (signatureBase64 != null && !signatureBase64.isEmpty()) {
                    Bitmap signature = ImageConvert.convert(signatureBase64);
                    if (signature != null)
                        data.add(getGraphicLabel(signature, device).getBytes());
                }
                sendBluetooth(activity, device.bluetoothAddress, data);
                success = true;
            } catch (Exception ex) {
                Log.e(TAG_PRINT, "Zebra print failed", ex);
                success = false;
            }

            if (success)
                activity.runOnUiThread(this::dismiss);
            else
                showStatus(activity.getString(R.string.printError), true);
        }).start();
    }

    /**
     * Opens an SPP socket to the address, writes each block in order, then closes the socket.
     */
    public static void sendBluetooth(Context context, String address, List<byte[]> data) throws IOException {
        BluetoothManager bluetoothManager = context.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (adapter == null)
            throw new IOException("Bluetooth not available");

        BluetoothSocket socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            adapter.cancelDiscovery();
            socket.connect();
            OutputStream outputStream = socket.getOutputStream();
            for (byte[] block : data) {
                outputStream.write(block);
            }
            outputStream.flush();
            // The printer reads from its buffer after the write returns; closing at once can cut
            // the end of the job.
            Thread.sleep(500);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } finally {
            socket.close();
        }
    }

    /**
     * 1 bit per pixel, rows padded to whole bytes, most significant bit first, 1 = black. Dark
     * opaque pixels are black; transparent ones are white.
     */
    public static byte[] toMonochrome(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[bytesPerRow * height];
        int[] row = new int[width];

        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) > 127 && luminance < 128)
                    data[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return data;
    }

    /**
     * One label holding the image centred, scaled down to the printable width, as ^GFA hex.
     */
    private static String getGraphicLabel(Bitmap bitmap, Struct_Device device) {
        int maxWidth = device.widthLabel - device.marginLeft * 2;
        if (maxWidth > 0)
            bitmap = ImageConvert.resizeKeepAspect(bitmap, maxWidth, MAX_GRAPHIC_HEIGHT);

        int bytesPerRow = (bitmap.getWidth() + 7) / 8;
        byte[] data = toMonochrome(bitmap);
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            hex.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            hex.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }

        int positionX = Math.max(0, (device.widthLabel - bitmap.getWidth()) / 2);
        return "^XA^MNN^POI^LL " + bitmap.getHeight() + "^PW " + device.widthLabel
                + "^LH " + device.positionHomeX + "," + device.positionHomeY
                + "^FO " + positionX + ",0^GFA," + data.length + "," + data.length + "," + bytesPerRow + "," + hex
                + "^FS^XZ";
    }

    /**
     * Shows the dialog with a status text; a finished job (error) hides the progress bar and lets
     * the user close the dialog.
     */
    private void showStatus(String status, boolean finished) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed())
                return;

            if (dialog == null) {
                dialogBinding = DialogPrintBinding.inflate(activity.getLayoutInflater());
                dialogBinding.progressBar.setIndeterminate(true);
                dialog = new Dialog(activity);
                dialog.setContentView(dialogBinding.getRoot());
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialogBinding.dialogPrint.setOnClickListener(v -> {
                    if (dialogBinding.progressBar.getVisibility() != View.VISIBLE)
                        dismiss();
                });
            }

            dialogBinding.status.setText(status);
            dialogBinding.progressBar.setVisibility(finished ? View.GONE : View.VISIBLE);
            dialog.setCancelable(finished);
            dialog.setCanceledOnTouchOutside(finished);
            dialog.show();
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed())
            dialog.dismiss();
    }
}
