// Stand-in for the OCR SDK's ImageOCRecognizer: recognises the image with the host's tesseract command.
package com.youdao.ocr.online;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Unlike the SDK, which sends the image to its online service, this recogniser writes the decoded
 * image to a temp folder and runs a local tesseract process. Of the parameters, it uses only the
 * timeout and ignores source, type and lanType. It turns tesseract's text file into regions and
 * always deletes the temp folder afterwards.
 */
public class ImageOCRecognizer {
    private static final String TAG = "ImageOCRecognizer";
    private final OCRParameters parameters;

    private ImageOCRecognizer(OCRParameters parameters) {
        this.parameters = parameters;
    }

    public static ImageOCRecognizer getInstance(OCRParameters parameters) {
        return new ImageOCRecognizer(parameters);
    }

    /** Runs on the calling thread: decodes the Base64 image, runs tesseract, reports to the listener. */
    public void recognize(String base64, OCRListener listener) {
        byte[] image;
        try {
            image = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException | NullPointerException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            listener.onError(OcrErrorCode.INPUT_PARAM_ILLEGAL);
            return;
        }
        File dir = null;
        try {
            dir = Files.createTempDirectory("ocr").toFile();
            File in = new File(dir, "in.img");
            try (OutputStream os = new FileOutputStream(in)) {
                os.write(image);
            }
            File log = new File(dir, "log.txt");
            Process process = new ProcessBuilder("tesseract", in.getPath(), new File(dir, "out").getPath())
                    .redirectErrorStream(true).redirectOutput(log).start();
            if (!process.waitFor(parameters.timeout, TimeUnit.MILLISECONDS)) {
                process.destroy();
                listener.onError(OcrErrorCode.TIMEOUT);
                return;
            }
            File out = new File(dir, "out.txt");
            if (process.exitValue() != 0 || !out.isFile()) {
                Log.w(TAG, "tesseract failed: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
                listener.onError(OcrErrorCode.RECOGNIZE_FAILED);
                return;
            }
            listener.onResult(new OCRResult(toRegions(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8))), base64);
        } catch (IOException | InterruptedException e) {
            Log.w(TAG, "tesseract could not run", e);
            listener.onError(OcrErrorCode.RECOGNIZE_FAILED);
        } finally {
            if (dir != null) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                dir.delete();
            }
        }
    }

    /** Blank lines separate regions; every other line becomes a Line_Line. */
    private static List<Region_Line> toRegions(String text) {
        List<Region_Line> regions = new ArrayList<>();
        Region_Line region = null;
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) {
                region = null;
                continue;
            }
            if (region == null) {
                region = new Region_Line();
                regions.add(region);
            }
            region.getLines().add(new Line_Line(line));
        }
        return regions;
    }
}
