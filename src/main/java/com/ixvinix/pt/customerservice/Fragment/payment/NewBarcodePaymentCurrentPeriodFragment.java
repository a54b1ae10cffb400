/*
 * Shows a payment screen with a phone number, an amount, a reminder image and three Code 39
 * barcodes, all read from a key/value map copied from CsInfoManager in onCreate. onAttach must run
 * first, because onCreate and onViewCreated use the stored activity for the map, the window size
 * and the tablet check. onViewCreated picks a pixel size for each barcode from the window width,
 * height and tablet flag, then calls encodeAsBitmap, which renders through ZXing's
 * MultiFormatWriter. On wide screens and tablets, the local encode method supplies the module
 * count as the width, and the bitmap is then scaled up with a Matrix. Otherwise the bitmap is
 * shown at the size requested. onDestroy recycles the three stored bitmaps and clears the map.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.manager.CsInfoManager;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.util.UnitUtils;
import com.ixvinix.pt.customerservice.CustomerParam;

import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class NewBarcodePaymentCurrentPeriodFragment extends Fragment {
    private String TAG = NewBarcodePaymentCurrentPeriodFragment.class.getSimpleName();

    private AppCompatActivity mActivity;
    /**
     * Read from the "isTST" argument in onCreate, default false. When true, the reminder image URL
     * is built from the map instead of coming from CsInfoManager's current code.
     */
    private boolean isTST;

    /**
     * Filled once in onCreate and read in onViewCreated for the phone number, the amount, three
     * barcode values and their descriptions. Cleared in onDestroy.
     */
    private HashMap<String, String> mBarCodeDataHashmap = new HashMap<String, String>();
    /**
     * Bitmaps as returned by encodeAsBitmap, kept in fields so onDestroy can recycle them. In the
     * scaled path, the ImageViews receive the result of createBitmap rather than these.
     */
    private Bitmap mBarCodeBitmap1, mBarCodeBitmap2, mBarCodeBitmap3;

    /**
     * Window size in pixels from CustomerParam, taken in onCreate. Every barcode size, scale ratio
     * and description padding below is derived from these two values.
     */
    private int displayWidth, displayHeight;
    private boolean isTablet;

    /**
     * One nine-bit pattern per character, indexed by that character's position in the alphabet
     * string used in encode. toIntArray expands an entry into nine widths, and entry 39 is written
     * at both ends of each symbol.
     */
    static final int[] CHARACTER_ENCODINGS = {
        0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064, // 0-9
        0x109, 0x049, 0x148, 0x019, 0x118, 0x058,  0x00D, 0x10C, 0x04C, 0x01C, // A-J
        0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016, // K-T
        0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x094, // U-Z, -, ., space, *
        0x0A8, 0x0A2, 0x08A, 0x02A // $, /, +, %
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is an AppCompatActivity. mActivity
        // must be set here before onCreate reads it.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the entries present at creation time. Any key missing from them reads back as null
        // in onViewCreated.
        mBarCodeDataHashmap.putAll(CsInfoManager.getInstance(mActivity).getInfoMapValues());

        CustomerParam cp = new CustomerParam();
        this.displayWidth = cp.getWindowWidth(mActivity);
        this.displayHeight = cp.getWindowHeight(mActivity);
        this.isTablet = isTablet(mActivity);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // With no arguments or no such key, isTST stays false and the CsInfoManager image is
            // used.
            isTST = bundle.getBoolean("isTST", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_barcode_payment_current_period, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling happens after the view is gone, since in the small-screen path the ImageViews
        // display these same bitmaps.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0, so there is no top margin. Like the fixed 16 dp sides and 24
            // dp bottom, the value is treated as dp and converted to pixels.
            int fragmentTopMargin = bundle.getInt("fragmentTopMargin");
            View barcode_payment_constraint_layout = view.findViewById(R.id.barcode_payment_constraint_layout);
            // Replaces the view's existing layout params: width matches the parent, height wraps
            // the content.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(UnitUtils.dpToPx(16.0F), UnitUtils.dpToPx(fragmentTopMargin), UnitUtils.dpToPx(16.0F), UnitUtils.dpToPx(24.0F));
            barcode_payment_constraint_layout.setLayoutParams(params);
        }

        ImageView reminderImage = (ImageView) view.findViewById(R.id.reminderImage);
        if (isTST) {
            StringBuilder sBui = new StringBuilder();
            sBui.append("https://").append(CustomerParam.csHost).append(mBarCodeDataHashmap.get("TstReminderImageUrl"));
            String tstImageUrl = sBui.toString();
            ImageLoaderHelper.getInstance(mActivity).displayImage(tstImageUrl, reminderImage, ImageLoaderHelper.displayOptionsStretched, null);
        } else {
            ImageLoaderHelper.getInstance(mActivity).displayImage(CsInfoManager.getInstance(mActivity).getCurrentCode(), reminderImage, ImageLoaderHelper.displayOptionsStretched, null);
        }

        String phone_nbr = mBarCodeDataHashmap.get("phone_nbr");
        String diff_new_amt = mBarCodeDataHashmap.get("diff_new_amt");

        String diffpo_barcode1desc = mBarCodeDataHashmap.get("diffpo_barcode1desc");

        String diffpo_barcode1 = mBarCodeDataHashmap.get("diffpo_barcode1");

        String diffpo_barcode2desc = mBarCodeDataHashmap.get("diffpo_barcode2desc");

        String diffpo_barcode2 = mBarCodeDataHashmap.get("diffpo_barcode2");

        String diffpo_barcode3desc = mBarCodeDataHashmap.get("diffpo_barcode3desc");

        String diffpo_barcode3 = mBarCodeDataHashmap.get("diffpo_barcode3");

        int padding, max;
        TextView numberLabel = view.findViewById(R.id.phoneNumber);
        // trim() requires phone_nbr to be in the map. A missing key throws NullPointerException at
        // this point.
        numberLabel.setText(phone_nbr.trim());
        TextView money = view.findViewById(R.id.paymentAmount);
        StringBuilder dol = new StringBuilder();
        // The raw map string is prefixed with "$ ", so "120" shows as "$ 120". No number
        // formatting is applied.
        dol.append("$ ").append(diff_new_amt);
        money.setText(dol.toString());
        TextView barcodeDes1 = view.findViewById(R.id.barcodeDes1);
        barcodeDes1.setText(diffpo_barcode1desc);
        TextView barcodeDes2 = view.findViewById(R.id.barcodeDes2);
        barcodeDes2.setText(diffpo_barcode2desc);
        TextView barcodeDes3 = view.findViewById(R.id.barcodeDes3);
        barcodeDes3.setText(diffpo_barcode3desc);
        ImageView iv1 = view.findViewById(R.id.barcode1);
        ImageView iv2 = view.findViewById(R.id.barcode2);
        ImageView iv3 = view.findViewById(R.id.barcode3);
        // barcodeWidth is used as a pixel width only in the small-screen branch. The large-screen
        // branch passes module counts instead.
        int barcodeWidth = displayWidth;
        int barcodeHeight = displayHeight;
        // Branch choice by example: a 1080 x 1920 phone or any tablet takes this path, while a 480
        // x 800 phone goes to the else branch.
        if (barcodeWidth > 640 || isTablet) {
            // Large screens: encode at one pixel per module, then scale to the screen width
            barcodeHeight = (int) (displayHeight/45);
            if (!isTablet) {
                if (displayWidth <= 320) {
                    barcodeHeight = (int) (displayHeight/25);
                } else if (displayWidth <= 480) {
                    barcodeHeight = (int) (displayHeight/25);
                } else if (displayWidth <= 640) {
                    barcodeHeight = (int) (displayHeight/50);
                } else {
                    barcodeHeight = (int) (displayHeight/61);
                }
            }
            try {
                // encode() is called only for its array length, the module count. An empty value,
                // a value over 80 characters or one outside the Code 39 alphabet throws here, and
                // that exception is not a WriterException. A null value skips encode() and
                // encodeAsBitmap returns null.
                int len1 = diffpo_barcode1 == null ? 0 : encode(diffpo_barcode1).length;
                // max becomes the bitmap's height. Because the width passed is only the module
                // count, the Matrix scaling below is what widens the bars to their final size.
                max = barcodeHeight;
                float ratio;
                mBarCodeBitmap1 = encodeAsBitmap(diffpo_barcode1, BarcodeFormat.CODE_39, len1, max);

                if (mBarCodeBitmap1 != null) {
                    if (isTablet) {
                        // Tablet: the bar spans 55% of the window width. For example, a 1600 px
                        // window and a 200 px bitmap give 880/200 = 4.4. The description is padded
                        // left by half of the remaining 45% minus 18 dp: (int)(1600*0.225) = 360
                        // px less 18 dp.
                        ratio = (float) (displayWidth * 0.55 / (float) mBarCodeBitmap1.getWidth());
                        int tempwidth = (int)(displayWidth*0.45*0.5) - (int)(18 * getResources().getDisplayMetrics().density);
                        barcodeDes1.setPadding(tempwidth,0,0,0);
                    } else {
                        // Phone: the bar fills the window less 40 dp. At density 3 and width 1080,
                        // that is (1080 - 120) / bitmap width, for example 960/240 = 4.0.
                        padding = (int) (40 * getResources().getDisplayMetrics().density);
                        ratio = (float) ((displayWidth - padding))
                            / mBarCodeBitmap1.getWidth();
                    }
                    Matrix matrix = new Matrix();
                    // The same ratio on both axes keeps the bar proportions, so the final height
                    // is the requested height times the ratio, for example 31 px x 4.0 = 124 px.
                    matrix.postScale(ratio, ratio);
                    // filter=true smooths the enlarged bars. The unscaled bitmap stays in the
                    // field for onDestroy.
                    Bitmap bitmap = Bitmap.createBitmap(mBarCodeBitmap1, 0, 0, mBarCodeBitmap1.getWidth(), mBarCodeBitmap1.getHeight(), matrix, true);
                    if (bitmap != null) {
                        iv1.setImageBitmap(bitmap);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // Barcodes 2 and 3 are taller than the first. A tablet gets displayHeight/35; a 1080 x
            // 1920 phone gets 1920/40 = 48 px here, against 31 px for barcode 1.
            barcodeHeight = (int) (displayHeight/35);
            if (!isTablet) {
                if (displayWidth <= 320) {
                    barcodeHeight = (int) (displayHeight/20);
                } else if (displayWidth <= 480) {
                    barcodeHeight = (int) (displayHeight/16);
                } else if (displayWidth <= 640) {
                    barcodeHeight = (int) (displayHeight/35);
                } else {
                    barcodeHeight = (int) (displayHeight/40);
                }
            }
            try {
                // Same module-count approach as barcode 1, with the same null and invalid-input
                // behaviour.
                int len2 = diffpo_barcode2 == null ? 0 : encode(diffpo_barcode2).length;
                mBarCodeBitmap2 = encodeAsBitmap(diffpo_barcode2, BarcodeFormat.CODE_39, len2, barcodeHeight);
                if (mBarCodeBitmap2 != null) {
                    float ratio;
                    if (isTablet) {
                        ratio = (float) (displayWidth * 0.55) / mBarCodeBitmap2.getWidth();
                        // The offset here is 19 dp, compared with 18 dp for the first description.
                        int tempwidth = (int)(displayWidth*0.45*0.5) - (int)(19 * getResources().getDisplayMetrics().density);
                        barcodeDes2.setPadding(tempwidth,0,0,0);
                    } else {
                        padding = (int) (40 * getResources().getDisplayMetrics().density);
                        ratio = (float) ((displayWidth - padding)) / mBarCodeBitmap2.getWidth();
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(ratio, ratio);
                    Bitmap bitmap = Bitmap.createBitmap(mBarCodeBitmap2, 0, 0, mBarCodeBitmap2.getWidth(), mBarCodeBitmap2.getHeight(), matrix, true);
                    if (bitmap != null) {
                        iv2.setImageBitmap(bitmap);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // Same height rule as barcode 2 except for the last phone divisor: 1920/42 = 45 px.
            barcodeHeight = (int) (displayHeight/35);
            if (!isTablet) {
                if (displayWidth <= 320) {
                    barcodeHeight = (int) (displayHeight/20);
                } else if (displayWidth <= 480) {
                    barcodeHeight = (int) (displayHeight/17);
                } else if (displayWidth <= 640) {
                    barcodeHeight = (int) (displayHeight/35);
                } else {
                    barcodeHeight = (int) (displayHeight/42);
                }
            }
            try {
                int len3 = diffpo_barcode3 == null ? 0 : encode(diffpo_barcode3).length;
                mBarCodeBitmap3 = encodeAsBitmap(diffpo_barcode3, BarcodeFormat.CODE_39, len3, barcodeHeight);
                if (mBarCodeBitmap3 != null) {
                    float ratio;
                    if (isTablet) {
                        ratio = (float) (displayWidth * 0.55) / mBarCodeBitmap3.getWidth();
                        int tempwidth = (int)(displayWidth*0.45*0.5) - (int)(19 * getResources().getDisplayMetrics().density);
                        barcodeDes3.setPadding(tempwidth,0,0,0);
                    } else {
                        padding = (int) (40 * getResources().getDisplayMetrics().density);
                        ratio = (float) ((displayWidth - padding)) / mBarCodeBitmap3.getWidth();
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(ratio, ratio);
                    Bitmap bitmap = Bitmap.createBitmap(mBarCodeBitmap3, 0, 0, mBarCodeBitmap3.getWidth(), mBarCodeBitmap3.getHeight(), matrix, true);
                    if (bitmap != null) {
                        iv3.setImageBitmap(bitmap);
                    }
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            // Here the writer receives the final pixel size and no Matrix follows. For example, a
            // 480 x 800 phone requests 480/1.4 = 342 by 800/11 = 72 px for the first barcode.
            if (isTablet) {
                barcodeWidth = (int) (displayWidth/3);
                barcodeHeight = (int) (displayHeight/20);
            } else if (displayWidth <= 320) {
                barcodeWidth = (int) (displayWidth/1.5);
                barcodeHeight = (int) (displayHeight/11);
            } else if (displayWidth <= 480) {
                barcodeWidth = (int) (displayWidth/1.4);
                barcodeHeight = (int) (displayHeight/11);
            } else {
                barcodeWidth = (int) (displayWidth/1.6);
                barcodeHeight = (int) (displayHeight/12);
            }

            try {
                // The bitmap is shown at whatever size the writer returns, and it is kept in the
                // field so onDestroy can recycle it.
                mBarCodeBitmap1 = encodeAsBitmap(diffpo_barcode1, BarcodeFormat.CODE_39, barcodeWidth, barcodeHeight);
                if (mBarCodeBitmap1 != null) {
                    iv1.setImageBitmap(mBarCodeBitmap1);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            if (isTablet) {
                barcodeWidth = (int) (displayWidth/1.8);
                barcodeHeight = (int) (displayHeight/20);
            } else if (displayWidth <= 320) {
                barcodeWidth = (int) (displayWidth/1.8);
                barcodeHeight = (int) (displayHeight/11);
            } else if (displayWidth <= 480) {
                // Dividing by 0.9 asks for more than the window width: 480/0.9 = 533 px on a 480
                // px screen.
                barcodeWidth = (int)(displayWidth/0.9);
                barcodeHeight = (int) (displayHeight/9);
            } else {
                barcodeWidth = (int) (displayWidth/1.4);
                barcodeHeight = (int) (displayHeight/12);
            }

            try {
                mBarCodeBitmap2 = encodeAsBitmap(diffpo_barcode2, BarcodeFormat.CODE_39, barcodeWidth, barcodeHeight);
                if (mBarCodeBitmap2 != null) {
                    iv2.setImageBitmap(mBarCodeBitmap2);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            if (isTablet) {
                barcodeWidth = (int) (displayWidth/1.8);
                barcodeHeight = (int) (displayHeight/20);
            } else if (displayWidth <= 320) {
                barcodeWidth = (int) (displayWidth/1.8);
                barcodeHeight = (int) (displayHeight/11);
            } else if (displayWidth <= 480) {
                // At most 480 px wide in this branch, with height displayHeight/10, for example 80
                // px on an 800 px screen.
                barcodeWidth = displayWidth;
                barcodeHeight = (int) (displayHeight/10);
            } else {
                barcodeWidth = (int) (displayWidth/1.4);
                barcodeHeight = (int) (displayHeight/12);
            }

            try {
                mBarCodeBitmap3 = encodeAsBitmap(diffpo_barcode3, BarcodeFormat.CODE_39, barcodeWidth, barcodeHeight);
                if (mBarCodeBitmap3 != null) {
                    iv3.setImageBitmap(mBarCodeBitmap3);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one run per pattern entry into target, starting at pos. Each run is that many modules
     * of a single colour, and the colour alternates from startColor. It returns the count written,
     * which callers add to pos. For example, {1,2,1} from true writes true,false,false,true and
     * returns 4. target must have room for every run.
     */
    protected static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        int i = 0;
        int len = pattern.length;
        boolean color = startColor;
        int numAdded = 0;
        for (i = 0, len = pattern.length; i < len; i++) {
            int j = 0;
            for (int len2 = pattern[i]; j < len2; j++) {
                target[pos] = color;
                pos += 1;
            }
            numAdded += pattern[i];
            color = !color;
        }
        return numAdded;
    }

    /**
     * Returns "UTF-8" at the first character above 0xFF, otherwise null. Null makes encodeAsBitmap
     * pass no hints to the writer.
     */
    private String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Expands the low nine bits of a, bit 0 first: a clear bit gives width 1, a set bit gives
     * width 2. For example, a = 5 gives {2,1,2,1,1,1,1,1,1}. toReturn needs at least nine slots.
     */
    private static void toIntArray(int a, int[] toReturn) {
        for (int i = 0; i < 9; i++) {
            toReturn[i] = (a & (1 << i)) == 0 ? 1 : 2;
        }
    }

    /**
     * Builds the Code 39 module pattern: start '*', a narrow gap, each character followed by a
     * narrow gap, then end '*'. Callers here use only the length.
     */
    public boolean[] encode(String contents) {
    	
        int length = contents.length();
        if (length > 80) {
			throw new IllegalArgumentException(
				"Requested contents should be less than 80 digits long, but got " + length);
		}

        int[] widths = new int[9];
        int codeWidth = length + 25; // start and end characters plus one narrow gap per character


        int intermediate;
        for (int i = 0; i < length; i++) {
            // indexOf returns -1 for a character not in this string, lower-case letters included.
            // The CHARACTER_ENCODINGS lookup then throws ArrayIndexOutOfBoundsException.
            intermediate = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".indexOf(contents.charAt(i));
            toIntArray(CHARACTER_ENCODINGS[intermediate], widths);
            // Adds this character's nine widths, so the array is fully sized before any module is
            // written.
            for (int width : widths) {
                codeWidth += width;
            }
        }

        // Elements start false, but appendPattern writes both colours explicitly, so no default
        // value is relied on.
        boolean[] result = new boolean[codeWidth];

        // start character (*)

        toIntArray(CHARACTER_ENCODINGS[39], widths);
        // The start pattern begins with a true (bar) module. pos becomes the number of modules
        // written so far.
        int pos = appendPattern(result, 0, widths, true);
        int[] narrowWhite = {1};
        // A single false module follows the start character and each content character.
        pos += appendPattern(result, pos, narrowWhite, false);

        // append next characters to byte matrix
        for (int i = 0; i < length; i++) {

            intermediate = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".indexOf(contents.charAt(i));
            toIntArray(CHARACTER_ENCODINGS[intermediate], widths);
            pos += appendPattern(result, pos, widths, true);
            pos += appendPattern(result, pos, narrowWhite, false);
        }
        // end character (*)
        toIntArray(CHARACTER_ENCODINGS[39], widths);
        // No gap is written after the end character, so its return value is not needed.
        appendPattern(result, pos, widths, true);

        return result;
    }

    /**
     * Returns null without encoding when contents is null. Otherwise the ZXing BitMatrix becomes
     * opaque black for set cells and opaque white for unset ones. The size comes from the writer,
     * so callers read it back through getWidth and getHeight.
     */
    public Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        Map<EncodeHintType, Object> hints = null;
        Bitmap bitmap = null;
        if (contents != null) {
            String encoding = guessAppropriateEncoding(contents);
            // Hints, including MARGIN 0, are built only when a character above 0xFF is present.
            // For plain Code 39 text, hints stay null and the writer uses its defaults.
            if (encoding != null) {
                hints = new HashMap<EncodeHintType, Object>();
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
                hints.put(EncodeHintType.MARGIN, 0);
            }
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result = writer.encode(contents, format, img_width, img_height, hints);
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++)
            {
                // The pixels are row-major: (x, y) lands at y*width + x, matching the stride width
                // given to setPixels.
                int offset = y * width;
                for (int x = 0; x < width; x++)
                {
                    pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    /**
     * True for the LARGE and XLARGE size buckets, since the masked size constants increase with
     * screen size.
     */
    public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
