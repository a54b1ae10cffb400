/*
 * Shows the current-period payment screen: the phone number, the amount with a currency unit, and
 * up to three CODE_39 barcodes with their descriptions, all read from a map copied out of
 * CsInfoManager in onCreate. onAttach must run first, because onCreate and every later step use
 * the stored activity. onCreate also records the window size and a tablet flag. onCreateView and
 * onViewCreated both branch on the same test (width over 640, or tablet), so the inflated layout
 * and the sizing path always agree. Small screens ask ZXing for a fixed target size; larger ones
 * size each bitmap from encode's module count and then scale it with a Matrix.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.MultiFormatWriter;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.manager.CsInfoManager;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;

import com.google.zxing.common.BitMatrix;

import java.util.HashMap;

public class BarcodePaymentCurrentPeriodFragment extends Fragment {
    private String TAG = BarcodePaymentCurrentPeriodFragment.class.getSimpleName();
    private AppCompatActivity mActivity;
    /**
     * Unscaled bitmaps from encodeAsBitmap, one per barcode slot, kept in fields so onDestroy can
     * recycle them.
     */
    private Bitmap mBarCodeBitmap1;
    private Bitmap mBarCodeBitmap2;
    private Bitmap mBarCodeBitmap3;
    /**
     * Private copy of the info map. It is filled in onCreate, read by key in onViewCreated and
     * cleared in onDestroy.
     */
    private HashMap<String, String> mBarCodeDataHashmap = new HashMap<String, String>();

    /**
     * Window size in pixels from CustomerParam. It is captured once in onCreate and drives both
     * the layout choice and every barcode size.
     */
    private int displayHeight;
    private int displayWidth;
    private boolean isTablet;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreate runs after onAttach and needs a context for CsInfoManager
        // and CustomerParam; the cast requires the host to be an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // putAll copies the mappings into this map, so clearing it in onDestroy leaves the
        // manager's own map untouched.
        mBarCodeDataHashmap.putAll(CsInfoManager.getInstance(mActivity)
                .getInfoMapValues());

        CustomerParam customerParam = new CustomerParam();
        displayWidth = customerParam.getWindowWidth(mActivity);
        displayHeight = customerParam.getWindowHeight(mActivity);

        isTablet = isTablet(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must stay the exact negation of the test in onViewCreated, which sizes the views of
        // whichever layout is inflated here. Example: a 720-pixel-wide phone gets the full layout,
        // and a 480-pixel-wide phone gets the small one.
        if ((displayWidth > 640) || isTablet) {
            return inflater.inflate(
                    R.layout.fragment_barcode_payment_current_period, container,
                    false);
        } else {
            return inflater
                    .inflate(
                            R.layout.fragment_barcode_payment_current_period_small,
                            container, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each bitmap is null if its barcode value was missing or encoding failed, hence the
        // checks before recycling.
        if (mBarCodeBitmap1 != null) {
            mBarCodeBitmap1.recycle();
        }

        if (mBarCodeBitmap2 != null) {
            mBarCodeBitmap2.recycle();
        }

        if (mBarCodeBitmap3 != null) {
            mBarCodeBitmap3.recycle();
        }
        if (mBarCodeDataHashmap != null) {
            mBarCodeDataHashmap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ImageView reminderImage = (ImageView) view
                .findViewById(R.id.reminderImage);
        ImageLoaderHelper.getInstance(mActivity).displayImage(
                CsInfoManager.getInstance(mActivity).getCurrentCode(),
                reminderImage, ImageLoaderHelper.displayOptionsStretched, null);

        // A missing key gives null here. The small-layout path passes null to encodeAsBitmap,
        // which returns null. The large-layout path calls encode first, which reads the length, so
        // a missing barcode value is skipped there and encodeAsBitmap then returns null.
        String phoneNumber = mBarCodeDataHashmap.get("phone_nbr");
        String paymentAmount = mBarCodeDataHashmap.get("diff_new_amt");
        String barcodeDes1 = mBarCodeDataHashmap.get("diffpo_barcode1desc");
        String barcode1 = mBarCodeDataHashmap.get("diffpo_barcode1");
        String barcodeDes2 = mBarCodeDataHashmap.get("diffpo_barcode2desc");
        String barcode2 = mBarCodeDataHashmap.get("diffpo_barcode2");
        String barcodeDes3 = mBarCodeDataHashmap.get("diffpo_barcode3desc");
        String barcode3 = mBarCodeDataHashmap.get("diffpo_barcode3");

        ((TextView) view.findViewById(R.id.phoneNumber)).setText(phoneNumber);
        ((TextView) view.findViewById(R.id.paymentAmount)).setText(paymentAmount + mActivity.getString(R.string.money_unit));

        TextView barcodeDes1View = (TextView) view
                .findViewById(R.id.barcodeDes1);
        barcodeDes1View.setText(barcodeDes1);
        TextView barcodeDes2View = (TextView) view
                .findViewById(R.id.barcodeDes2);
        barcodeDes2View.setText(barcodeDes2);
        TextView barcodeDes3View = (TextView) view
                .findViewById(R.id.barcodeDes3);
        barcodeDes3View.setText(barcodeDes3);

        ImageView barcode1View = (ImageView) view
                .findViewById(R.id.barcode1);
        ImageView barcode2View = (ImageView) view
                .findViewById(R.id.barcode2);
        ImageView barcode3View = (ImageView) view
                .findViewById(R.id.barcode3);

        // set height
        int barCode1Height;
        int barCode1Width;
        // Small-screen path. Each barcode is encoded straight to a width and height derived from
        // the window, with divisors chosen per width band. Example for a 480x800 phone: barcode 1
        // is (int)(480/1.4)=342 by 800/11=72, barcode 2 is (int)(480/0.9)=533 by 800/9=88, and
        // barcode 3 is 480 by 800/10=80.
        if ((displayWidth <= 640) && (!isTablet)) {
            if (isTablet) {
                barCode1Width = displayWidth / 3;
                barCode1Height = displayHeight / 20;
            } else {
                if (displayWidth <= 320) {
                    barCode1Width = (int) (displayWidth / 1.5);
                    barCode1Height = displayHeight / 11;
                } else if (displayWidth <= 480) {
                    barCode1Width = (int) (displayWidth / 1.4);
                    barCode1Height = displayHeight / 11;
                } else {
                    barCode1Width = (int) (displayWidth / 1.6);
                    barCode1Height = displayHeight / 12;
                }
            }

            // A WriterException is only logged. The field stays null and the ImageView keeps
            // whatever its layout gives it.
            try {
                mBarCodeBitmap1 = encodeAsBitmap(barcode1,
                        BarcodeFormat.CODE_39, barCode1Width, barCode1Height);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (mBarCodeBitmap1 != null) {
                barcode1View.setImageBitmap(mBarCodeBitmap1);
            }

            int barCode2Width;
            int barCode2Height;
            if (isTablet) {
                barCode2Width = (int) (displayWidth / 1.8);
                barCode2Height = displayHeight / 20;
            } else {
                if (displayWidth <= 320) {
                    barCode2Width = (int) (displayWidth / 1.8);
                    barCode2Height = displayHeight / 11;
                } else if (displayWidth <= 480) {
                    barCode2Width = (int) (displayWidth / 0.9);
                    barCode2Height = displayHeight / 9;
                } else {
                    barCode2Width = (int) (displayWidth / 1.4);
                    barCode2Height = displayHeight / 12;
                }
            }

            try {
                mBarCodeBitmap2 = encodeAsBitmap(barcode2,
                        BarcodeFormat.CODE_39, barCode2Width, barCode2Height);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (mBarCodeBitmap2 != null) {
                barcode2View.setImageBitmap(mBarCodeBitmap2);
            }

            int barCode3Width;
            int barCode3Height;
            if (isTablet) {
                barCode3Width = (int) (displayWidth / 1.8);
                barCode3Height = displayHeight / 20;
            } else {
                if (displayWidth <= 320) {
                    barCode3Width = (int) (displayWidth / 1.8);
                    barCode3Height = displayHeight / 11;
                } else if (displayWidth <= 480) {
                    barCode3Width = displayWidth;
                    barCode3Height = displayHeight / 10;
                } else {
                    barCode3Width = (int) (displayWidth / 1.4);
                    barCode3Height = displayHeight / 12;
                }
            }

            try {
                mBarCodeBitmap3 = encodeAsBitmap(barcode3,
                        BarcodeFormat.CODE_39, barCode3Width, barCode3Height);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (mBarCodeBitmap3 != null) {
                barcode3View.setImageBitmap(mBarCodeBitmap3);
            }
        } else {
            // Large-screen path. Only the height is chosen here; the width comes from encode, and
            // the final size comes from the Matrix scale below.
            int barCodeHeight = displayHeight / 45; //for pad
            if (!isTablet) {
                if (displayWidth <= 320) {
                    barCodeHeight = displayHeight / 25; //for smaller phone screen
                } else if (displayWidth <= 480) {
                    barCodeHeight = displayHeight / 25;
                } else if (displayWidth <= 640) {
                    barCodeHeight = displayHeight / 50;
                } else {
                    barCodeHeight = displayHeight / 61; //for bigger phone screen
                }
            }

            try {
                // Requesting exactly as many pixels as encode has modules keeps the bitmap minimal
                // before it is scaled up.
                int width = barcode1 == null ? 0 : encode(barcode1).length;
                mBarCodeBitmap1 = encodeAsBitmap(barcode1,
                        BarcodeFormat.CODE_39, width, barCodeHeight);
                if (mBarCodeBitmap1 != null) {
                    float scaleWidth;
                    // Tablets scale the barcode to 55% of the window width and indent the
                    // description by half of the remaining 45%, less 18dp. Example: width 1200 at
                    // density 2 gives a target of 660 pixels and padding of 270-36=234 pixels.
                    if (isTablet) {
                        scaleWidth = (float) (displayWidth * 0.55 / (float) mBarCodeBitmap1
                                .getWidth());
                        barcodeDes1View.setPadding(
                                (int) ((displayWidth * 0.45) * 0.5)
                                        - (int) (getResources()
                                        .getDisplayMetrics().density * 18), 0, 0, 0);
                    } else {
                        // Phones scale the barcode to the window width less 40dp. Example: width
                        // 720 at density 2 gives (720-80)/bitmapWidth, so a 160-pixel bitmap gets
                        // a scale of 4.0.
                        scaleWidth = (float) (displayWidth - (int) (getResources()
                                .getDisplayMetrics().density * 40))
                                / mBarCodeBitmap1.getWidth();
                    }
                    Matrix matrix = new Matrix();
                    // The same factor is applied to both axes, so the height chosen above is
                    // multiplied too. A height of 1280/61=20 becomes 80 at a scale of 4.0.
                    matrix.postScale(scaleWidth, scaleWidth);
                    // Only the scaled copy is shown; the field still holds the unscaled source.
                    Bitmap tmp = Bitmap.createBitmap(mBarCodeBitmap1, 0, 0,
                            mBarCodeBitmap1.getWidth(),
                            mBarCodeBitmap1.getHeight(), matrix, true);

                    if (tmp != null) {
                        barcode1View.setImageBitmap(tmp);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // Barcodes 2 and 3 repeat barcode 1's steps, each with its own height divisors and a
            // 19dp padding offset on tablets.
            barCodeHeight = displayHeight / 35; //for pad
            if (!isTablet) {
                if (displayWidth <= 320) {
                    barCodeHeight = displayHeight / 20; //for smaller phone screen
                } else if (displayWidth <= 480) {
                    barCodeHeight = displayHeight / 16;
                } else if (displayWidth <= 640) {
                    barCodeHeight = displayHeight / 35;
                } else {
                    barCodeHeight = displayHeight / 40; //for bigger phone screen
                }
            }

            try {
                int width = barcode2 == null ? 0 : encode(barcode2).length;
                mBarCodeBitmap2 = encodeAsBitmap(barcode2,
                        BarcodeFormat.CODE_39, width, barCodeHeight);
                if (mBarCodeBitmap2 != null) {
                    float scaleWidth;
                    if (isTablet) {
                        scaleWidth = (float) (displayWidth * 0.55)
                                / mBarCodeBitmap2.getWidth();
                        barcodeDes2View.setPadding(
                                (int) ((displayWidth * 0.45) * 0.5)
                                        - (int) (getResources()
                                        .getDisplayMetrics().density * 19), 0, 0, 0);
                    } else {
                        scaleWidth = (float) (displayWidth - (int) (getResources()
                                .getDisplayMetrics().density * 40))
                                / mBarCodeBitmap2.getWidth();
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleWidth);
                    Bitmap tmp = Bitmap.createBitmap(mBarCodeBitmap2, 0, 0,
                            mBarCodeBitmap2.getWidth(),
                            mBarCodeBitmap2.getHeight(), matrix, true);
                    if (tmp != null) {
                        barcode2View.setImageBitmap(tmp);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            barCodeHeight = displayHeight / 35; //for pad
            if (!isTablet) {
                if (displayWidth <= 320) {
                    barCodeHeight = displayHeight / 20; //for smaller phone screen
                } else if (displayWidth <= 480) {
                    barCodeHeight = displayHeight / 17;
                } else if (displayWidth <= 640) {
                    barCodeHeight = displayHeight / 35;
                } else {
                    barCodeHeight = displayHeight / 42; //for bigger phone screen
                }
            }

            try {
                int width = barcode3 == null ? 0 : encode(barcode3).length;
                mBarCodeBitmap3 = encodeAsBitmap(barcode3,
                        BarcodeFormat.CODE_39, width, barCodeHeight);
                if (mBarCodeBitmap3 != null) {
                    float scaleWidth;
                    if (isTablet) {
                        scaleWidth = (float) (displayWidth * 0.55)
                                / mBarCodeBitmap3.getWidth();
                        barcodeDes3View.setPadding(
                                (int) ((displayWidth * 0.45) * 0.5)
                                        - (int) (getResources()
                                        .getDisplayMetrics().density * 19), 0, 0, 0);
                    } else {
                        scaleWidth = (float) (displayWidth - (int) (getResources()
                                .getDisplayMetrics().density * 40))
                                / mBarCodeBitmap3.getWidth();
                    }

                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleWidth);
                    Bitmap tmp = Bitmap.createBitmap(mBarCodeBitmap3, 0, 0,
                            mBarCodeBitmap3.getWidth(),
                            mBarCodeBitmap3.getHeight(), matrix, true);
                    if (tmp != null) {
                        barcode3View.setImageBitmap(tmp);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The LARGE and XLARGE size classes both count as tablets, because the masked size bits are
     * compared with >= SCREENLAYOUT_SIZE_LARGE.
     */
    public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private String guessAppropriateEncoding(CharSequence contents) {
        // Any character above 0xFF falls outside ISO-8859-1, so UTF-8 is requested. Null means no
        // hints are passed at all.
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Writes one run per pattern entry, alternating color from startColor, and returns the total
     * written; callers add this to pos themselves because pos is passed by value. Example: pattern
     * {1,2} from pos 5 with true writes true,false,false at 5..7 and returns 3. If target is too
     * short, an ArrayIndexOutOfBoundsException is thrown.
     */
    protected static int appendPattern(boolean[] target, int pos,
                                       int[] pattern, boolean startColor) {
        boolean color = startColor;
        int numAdded = 0;
        for (int len : pattern) {
            for (int j = 0; j < len; j++) {
                target[pos] = color;
                pos += 1;
            }
            numAdded += len;
            color = !color; // next is opposite color
        }
        return numAdded;
    }

    /**
     * These represent the encodings of characters, as patterns of wide and
     * narrow bars. The 9 least-significant bits of each int correspond to the
     * pattern of wide and narrow, with 1 representing "wide" and 0 representing
     * "narrow".
     */
    static final int[] CHARACTER_ENCODINGS = {
            0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025,
            0x124, 0x064, 0x109, 0x049, 0x148, 0x019, 0x118, 0x058,
            0x00D, 0x10C, 0x04C, 0x01C, 0x103, 0x043, 0x142, 0x013,
            0x112, 0x052, 0x007, 0x106, 0x046, 0x016,
            0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184,
            0x0C4, 0x094, 0x0A8, 0x0A2, 0x08A, 0x02A
    };

    /**
     * Expands the low 9 bits into run widths, least significant bit first: a 0 bit gives a narrow
     * run of 1 and a 1 bit a wide run of 2. toReturn must hold at least 9 entries and is
     * overwritten.
     */
    private static void toIntArray(int value, int[] toReturn) {
        for (int i = 0; i < 9; i++) {
            toReturn[i] = (value & (1 << i)) == 0 ? 1 : 2;
        }
    }

    /**
     * Builds the Code 39 module sequence used to size the large-screen barcodes, with true for a
     * bar and false for a space. The sequence is: start character, narrow gap, each character
     * followed by a narrow gap, then the stop character. The length is computed before the array
     * is allocated, so it is never resized.
     */
    public boolean[] encode(String contents) {
        int length = contents.length();
        // Contents over 80 characters are rejected with IllegalArgumentException, which is not a
        // WriterException.
        if (length > 80) {
            throw new IllegalArgumentException(
                    "Requested contents should be less than 80 digits long, but got "
                            + length);
        }

        int[] widths = new int[9];
        // start and stop characters with the gap after the start, plus one gap per character
        int codeWidth = length + 25;
        // The first pass only sums each character's run widths to size the array. A character
        // missing from the alphabet string gives index -1, and the table lookup then throws.
        for (int i = 0; i < length; i++) {
            int indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%"
                    .indexOf(contents.charAt(i));
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths);
            for (int width : widths) {
                codeWidth += width;
            }
        }

        boolean[] result = new boolean[codeWidth];
        // Entry 39 is the position of '*' in the alphabet string; it serves as both the start and
        // the stop pattern.
        toIntArray(CHARACTER_ENCODINGS[39], widths);
        int pos = appendPattern(result, 0, widths, true);
        int[] narrowWhiteArray = new int[] { 1 };
        pos += appendPattern(result, pos, narrowWhiteArray, false);

        // append characters in order
        for (int i = 0; i < length; i++) {
            int indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%"
                    .indexOf(contents.charAt(i));
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths);
            pos += appendPattern(result, pos, widths, true);
            pos += appendPattern(result, pos, narrowWhiteArray, false);
        }

        toIntArray(CHARACTER_ENCODINGS[39], widths);
        pos += appendPattern(result, pos, widths, true);

        // pos now equals codeWidth, because both passes count the same runs.
        return result;
    }

    /**
     * Renders contents through ZXing's MultiFormatWriter into an ARGB_8888 bitmap, black for set
     * modules and white otherwise. Null contents return null before any encoding.
     */
    public Bitmap encodeAsBitmap(String contents, BarcodeFormat format,
                                 int img_width, int img_height) throws WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        HashMap<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contentsToEncode);
        // The zero-margin hint is set only together with UTF-8, so text within 0xFF keeps ZXing's
        // default margin.
        if (encoding != null) {
            hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
            hints.put(EncodeHintType.MARGIN, 0);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = writer.encode(contentsToEncode, format,
                img_width, img_height, hints);

        // The matrix's own size is used rather than the requested one, because the writer can
        // return a different size than it was asked for.
        int imgWidth = result.getWidth();
        int imgHeight = result.getHeight();
        int[] pixels = new int[imgWidth * imgHeight];

        for (int y = 0; y < imgHeight; y++) {
            // Pixels are stored row-major, so row y starts at y*imgWidth, matching the stride
            // passed to setPixels.
            int offset = y * imgWidth;
            for (int x = 0; x < imgWidth; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK
                        : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);

        return bitmap;
    }
}
