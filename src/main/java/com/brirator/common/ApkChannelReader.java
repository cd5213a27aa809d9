package com.brirator.common;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the install channel written into the APK's signing block: the entry with ID 0x71777777,
 * a JSON object with a "channel" field. An APK without it, or one that can not be read, gives the
 * default.
 */
public class ApkChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    public static String getChannel(Context context, String defaultChannel) {
        String channel = null;
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            channel = readChannel(apk);
        } catch (Exception e) {
            // not an APK of this shape: the default stands
        }
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }

    private static String readChannel(RandomAccessFile apk) throws Exception {
        // end of central directory record: 22 bytes plus a comment of up to 65535 bytes
        long eocd = -1;
        for (long pos = apk.length() - 22; pos >= 0 && pos >= apk.length() - 22 - 0xffff; pos--) {
            apk.seek(pos);
            if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                eocd = pos;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDir = read(apk, eocd + 16, 4).getInt() & 0xffffffffL;
        // the signing block ends right before the central directory: size (8 bytes), magic (16)
        if (centralDir < 24 || !SIGNING_BLOCK_MAGIC.equals(
                new String(read(apk, centralDir - 16, 16).array(), StandardCharsets.US_ASCII))) {
            return null;
        }
        long blockSize = read(apk, centralDir - 24, 8).getLong();
        long pairsStart = centralDir - blockSize;
        ByteBuffer pairs = read(apk, pairsStart, (int) (centralDir - 24 - pairsStart));
        // ID-value pairs: length (8 bytes, counting the ID), ID (4), value
        while (pairs.remaining() >= 12) {
            int length = (int) pairs.getLong();
            int id = pairs.getInt();
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[length - 4];
                pairs.get(value);
                return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel");
            }
            pairs.position(pairs.position() + length - 4);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
