/*
 * Shows a payment screen with an amount due and up to three Code 39 barcodes, each with a caption,
 * all read from a copy of the customer-info map using keys built from a type string in the
 * fragment arguments. onCreate captures the map, window size, type and tablet flag. onCreateView
 * and onViewCreated then apply the same small-phone test (width at most 640 and not a tablet) to
 * pick both the layout and the sizing scheme. In the small scheme, ZXing draws each barcode
 * directly at a size derived from the window. Otherwise the local encode routine only counts
 * modules, ZXing draws at roughly one pixel per module, and the result is scaled to fit. The three
 * source bitmaps are kept in fields so onDestroy can recycle them.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.manager.CsInfoManager;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class BarCodeFragment extends BaseFragment {
    private String TAG = BarCodeFragment.class.getSimpleName();

    /**
     * Argument keys. BUNDLE_TYPE must be supplied because onViewCreated calls equals on it and
     * uses it as the prefix for every barcode key. BUNDLE_TITLE is optional and is only applied
     * when non-empty.
     */
    public static final String BUNDLE_TYPE = "bundle_type";
    public static final String BUNDLE_TITLE = "bundle_title";

    /**
     * Prefix for map lookups; with type "due" the first barcode comes from "duepo_barcode1" and
     * its caption from "duepo_barcode1desc".
     */
    private String type;
    /**
     * Private copy of the info map, filled in onCreate and cleared in onDestroy, so onViewCreated
     * reads the values as they were when the fragment was created.
     */
    private HashMap<String, String> mBarCodeDataHashmap = new HashMap<String, String>();
    private boolean isTablet;
    /**
     * Window size in pixels, set in onCreate; onCreateView and onViewCreated both depend on it
     * being set first.
     */
    private int displayWidth;
    private int displayHeight;

    /**
     * Unscaled bitmaps, held so onDestroy can recycle them; in the large layout the image views
     * show scaled copies rather than these.
     */
    private Bitmap mBarCodeBitmap1;
    private Bitmap mBarCodeBitmap2;
    private Bitmap mBarCodeBitmap3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBarCodeDataHashmap.putAll(CsInfoManager.getInstance(activity).getInfoMapValues());
        CustomerParam cp = new CustomerParam();
        displayWidth = cp.getWindowWidth(activity);
        displayHeight = cp.getWindowHeight(activity);

        // getArguments must return a bundle here, and the type read from it is dereferenced later
        // in onViewCreated.
        Bundle bundle = this.getArguments();
        type = bundle.getString(BUNDLE_TYPE);
        isTablet = isTablet(activity);

        String toolBarTitle = bundle.getString(BUNDLE_TITLE);
        if(!TextUtils.isEmpty(toolBarTitle)){
            setToolBarTitle(toolBarTitle);
        }
    }

    /**
     * Indexed by a character's position in the alphabet string used in encode; index 39 is '*',
     * which encode writes as both the start and the stop pattern. Only the low nine bits of each
     * entry are read, through toIntArray.
     */
    static final int[] CHARACTER_ENCODINGS = {
            0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064, // 0-9
            0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C, // A-J
            0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016, // K-T
            0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x094, // U-*
            0x0A8, 0x0A2, 0x08A, 0x02A                                            // $-%
    };

    /**
     * @param contents
     *          the raw contents of the Barcode.
     *
     * @return a boolean array of horizontal pixels (false = white, true = black)
     */
    public boolean[] encode(String contents) {
        // Builds the module array as start pattern, narrow white gap, each character's pattern
        // followed by a gap, and finally the stop pattern with no gap after it. In this class only
        // the array's length is used, as the unscaled pixel width.
        int length = contents.length();
        // A character outside the alphabet string makes indexOf return -1, so the table lookup
        // throws ArrayIndexOutOfBoundsException; lowercase letters fail this way too.
        if (length > 80) {
            throw new IllegalArgumentException(
                    "Requested contents should be less than 80 digits long, but got " + length);
        }

        int[] widths = new int[9];
        // The first pass only measures. The constant covers the two index-39 patterns and the 1 +
        // length narrow gaps, and the loop adds each character's nine widths, so the array is
        // exactly as long as what the second pass writes.
        int codeWidth = 24 + 1 + length;
        for (int i = 0; i < length; i++) {
            int indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".indexOf(contents.charAt(i));
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths);
            for (int width : widths) {
                codeWidth += width;
            }

        }

        boolean[] result = new boolean[codeWidth];
        toIntArray(CHARACTER_ENCODINGS[39], widths);

        // appendPattern receives pos by value and returns a count, so each call's result must be
        // added to pos; skipping one would overwrite earlier modules.
        int pos = appendPattern(result, 0, widths, true);
        int[] narrowWhite = {1};
        pos += appendPattern(result, pos, narrowWhite, false);

        //append next characters to byte matrix
        for (int i = 0; i < length; i++) {
            int indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".indexOf(contents.charAt(i));
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths);
            pos += appendPattern(result, pos, widths, true);
            pos += appendPattern(result, pos, narrowWhite, false);
        }

        // widths was overwritten by the last character, so the stop pattern has to be reloaded
        // before it is appended.
        toIntArray(CHARACTER_ENCODINGS[39], widths);
        pos += appendPattern(result, pos, widths, true);

        return result;
    }


    public Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) throws WriterException {

        // Renders the contents through ZXing at the requested size and turns its BitMatrix into a
        // black-on-white ARGB bitmap. Null or empty contents return null before the writer runs,
        // and callers rely on this to skip a missing barcode.
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new HashMap<EncodeHintType, Object>(2);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        BitMatrix result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are row-major, so (x, y) lands at y * width + x, matching the stride width passed
        // to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK:Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns "UTF-8" as soon as any char is above 0xFF, beyond the single-byte Latin-1 range;
     * otherwise it returns null so the writer gets no hints. For example, "AB12" yields null.
     */
    private String guessAppropriateEncoding(CharSequence contents) {
        if (contents == null) {
            return null;
        }
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Expands the low nine bits of a into widths, where bit i sets element i to 2 (wide) if set
     * and 1 (narrow) if clear. For example, a = 0b101 gives [2,1,2,1,1,1,1,1,1]. toReturn needs at
     * least nine slots and is fully overwritten on each call.
     */
    private static void toIntArray(int a, int[] toReturn) {
        for (int i = 0; i < 9; i++) {
            toReturn[i] = (a & (1 << i)) == 0 ? 1 : 2;
        }
    }

    /**
     * Writes each pattern entry as a run of that many modules, alternating colour from startColor,
     * and returns the number written, not the new position. For example, {2,1} at pos 0 with true
     * sets target[0] and target[1] true, sets target[2] false and returns 3.
     */
    protected static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        boolean color = startColor;
        int numAdded = 0;
        for (int len : pattern) {
            for (int j = 0; j < len; j++) {
                target[pos] = color;
                pos += 1;
            }
            numAdded += len;
            color = !color; // flip color after each segment
        }
        return numAdded;
    }

    public boolean isTablet(Context context) {
        // Screen-size bits of LARGE or above, which includes XLARGE, count as a tablet; pixel
        // width and density play no part.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same test as the branch in onViewCreated, so the sizing scheme always matches
        // the inflated layout, and every id looked up there must exist in both layouts.
        if (displayWidth <= 640 && !isTablet) {
            return inflater.inflate(R.layout.fragment_barcode_paymentsmall, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_barcode_payment, container, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A bitmap left null, because its contents were missing or the writer failed, is skipped.
        if(mBarCodeBitmap1 != null){
            mBarCodeBitmap1.recycle();
        }
        if(mBarCodeBitmap2 != null){
            mBarCodeBitmap2.recycle();
        }
        if(mBarCodeBitmap3 != null){
            mBarCodeBitmap3.recycle();
        }

        if(mBarCodeDataHashmap != null){
            mBarCodeDataHashmap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout rootLayout = (RelativeLayout)view.findViewById(R.id.root);
        int actionBarHeight = DisplayUtils.getActionBarHeight(activity);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        
        // Top padding equal to the action bar plus the status bar keeps the content from starting
        // underneath those bars.
        rootLayout.setPadding(0, actionBarHeight + statusBarHeight, 0, 0);

        // set for picture
        ImageView logo = (ImageView) view.findViewById(R.id.reminderImage);
        String code = CsInfoManager.getInstance(activity).getCurrentCode();
        ImageLoaderHelper.getInstance(activity).displayImage(code, logo, ImageLoaderHelper.displayOptionsStretched, null);

        String due_amtdue = "";
        // Picks the amount key by type. Any other type leaves due_amtdue empty, so the amount line
        // shows only the money unit.
        if(type.equals("due")){
            due_amtdue = mBarCodeDataHashmap.get("due_amtdue");
        }else if(type.equals("due_type")){
            due_amtdue = mBarCodeDataHashmap.get("due_amtdue_type");
        }else if(type.equals("due_mp")){
            due_amtdue = mBarCodeDataHashmap.get("due_amtdue_mp");
        }

        String po_barcode1desc = mBarCodeDataHashmap.get(type + "po_barcode1desc");
        String po_barcode1 = mBarCodeDataHashmap.get(type + "po_barcode1");
        String po_barcode2desc = mBarCodeDataHashmap.get(type + "po_barcode2desc");
        String po_barcode2 = mBarCodeDataHashmap.get(type + "po_barcode2");
        String po_barcode3desc = mBarCodeDataHashmap.get(type + "po_barcode3desc");
        String po_barcode3 = mBarCodeDataHashmap.get(type + "po_barcode3");

        TextView paymentAmount = (TextView) view.findViewById(R.id.paymentAmount);
        String textDue =  due_amtdue + activity.getString(R.string.money_unit);
        paymentAmount.setText(textDue);

        TextView barcodeDes1 = (TextView) view.findViewById(R.id.barcodeDes1);
        barcodeDes1.setText(po_barcode1desc);
        TextView barcodeDes2 = (TextView) view.findViewById(R.id.barcodeDes2);
        barcodeDes2.setText(po_barcode2desc);
        TextView barcodeDes3 = (TextView) view.findViewById(R.id.barcodeDes3);
        barcodeDes3.setText(po_barcode3desc);

        ImageView image1 = (ImageView)view.findViewById(R.id.barcode1);
        ImageView image2 = (ImageView)view.findViewById(R.id.barcode2);
        ImageView image3 = (ImageView)view.findViewById(R.id.barcode3);

        // Small scheme: each barcode's width and height come from fixed divisors of the window
        // size, tiered by width. With a 480×800 window the three barcodes come out 342×72, 533×88
        // and 480×80.
        if (displayWidth <= 640 && !isTablet) {
            int width, height;

            if(isTablet){
                width = displayWidth / 3;
                height = displayHeight / 20;
            }else{
                if (displayWidth <= 320) {
                    width = (int) (displayWidth / 1.5);
                    height = displayHeight / 11;
                } else if (displayWidth <= 480) {
                    width = (int) (displayWidth / 1.4);
                    height = displayHeight / 11;
                } else {
                    width = (int) (displayWidth / 1.6);
                    height = displayHeight / 12;
                }
            }

            try {
                // The bitmap is shown at the size ZXing returns, without further scaling. A
                // WriterException is only logged, which leaves the field null and the image view
                // empty.
                mBarCodeBitmap1 = encodeAsBitmap(po_barcode1, BarcodeFormat.CODE_39,
                        width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            if (mBarCodeBitmap1 != null) {
                image1.setImageBitmap(mBarCodeBitmap1);
            }


            // The second and third barcodes use their own divisors, so the three barcodes are
            // sized independently.
            if(isTablet){
                width = (int) (displayWidth / 1.8);
                height = displayHeight / 20;
            }else {
                if (displayWidth <= 320) {
                    width = (int) (displayWidth / 1.8);
                    height = displayHeight / 11;
                } else if (displayWidth <= 480) {
                    width = (int) (displayWidth / 0.9);
                    height = displayHeight / 9;
                } else {
                    width = (int) (displayWidth / 1.4);
                    height = displayHeight / 12;
                }
            }

            try {
                mBarCodeBitmap2 = encodeAsBitmap(po_barcode2, BarcodeFormat.CODE_39,
                        width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            if (mBarCodeBitmap2 != null) {
                image2.setImageBitmap(mBarCodeBitmap2);
            }

            if(isTablet) {
                width = (int) (displayWidth / 1.8);
                height = displayHeight / 20;
            }else {
                if (displayWidth <= 320) {
                    width = (int) (displayWidth / 1.8);
                    height = displayHeight / 11;
                } else if (displayWidth <= 480) {
                    width = displayWidth;
                    height = displayHeight / 10;
                } else {
                    width = (int) (displayWidth / 1.4);
                    height = displayHeight / 12;
                }
            }

            try {
                mBarCodeBitmap3 = encodeAsBitmap(po_barcode3, BarcodeFormat.CODE_39,
                        width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            if (mBarCodeBitmap3 != null) {
                image3.setImageBitmap(mBarCodeBitmap3);
            }

        } else {

            int width, height;

            // This height is before scaling. The uniform scale below multiplies it too, so a
            // height of 40 with a scale of 4.8 ends up 192 pixels tall.
            height = displayHeight / 45;
            if (!isTablet){
                if(displayWidth <= 320){
                    height = displayHeight / 25;
                }else if(displayWidth <= 480){
                    height = displayHeight / 25;
                }else if(displayWidth <= 640){
                    height = displayHeight / 50;
                }else{
                    height = displayHeight / 61;
                }
            }

            try {
                // A missing po_barcode1 is skipped, and encodeAsBitmap then returns null. Only
                // WriterException is caught, so an unsupported character still throws out of
                // onViewCreated.
                boolean[] tempbarcode = po_barcode1 == null ? new boolean[0] : encode(po_barcode1);
                // The module count from encode becomes the requested width. Scale is then computed
                // from the bitmap's actual width, so it holds whatever width the writer returned.
                width = tempbarcode.length;
                mBarCodeBitmap1 = encodeAsBitmap(po_barcode1, BarcodeFormat.CODE_39, width, height);

                if(mBarCodeBitmap1 != null) {
                    float scale;
                    if(isTablet){
                        // On a tablet the barcode spans 55% of the display width, and the caption
                        // is indented by half of the remaining 45% minus 18dp. For example, width
                        // 1200 at density 2 gives a 660-pixel barcode and 270 − 36 = 234 pixels of
                        // padding.
                        scale = (float)(displayWidth * 0.55 / (float)mBarCodeBitmap1.getWidth());
                        int leftPadding = (int)(displayWidth * 0.45 * 0.5) - (int)(18 * getResources().getDisplayMetrics().density);
                        barcodeDes1.setPadding(leftPadding, 0, 0, 0);
                    }else {
                        int paddingPx = (int) (40 * getResources().getDisplayMetrics().density); //change dp to px
                        // Otherwise the barcode fills the display width less 40dp; a 1080-pixel
                        // screen at density 3 targets 960 pixels.
                        width = displayWidth - paddingPx;
                        scale = (float) width / (float) mBarCodeBitmap1.getWidth();
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    // The scaled copy, filtered for smoothing, is what the view shows. The field
                    // keeps the unscaled source, which is the bitmap onDestroy recycles.
                    Bitmap newBitmap = Bitmap.createBitmap(mBarCodeBitmap1, 0, 0, mBarCodeBitmap1.getWidth(), mBarCodeBitmap1.getHeight(), matrix, true);
                    if (newBitmap != null)
                        image1.setImageBitmap(newBitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // The second barcode repeats the first one's steps with its own height tiers; its
            // tablet caption indent subtracts 19dp instead of 18dp.
            height = displayHeight / 35;
            if (!isTablet) {
                if (displayWidth <= 320) {
                    height = displayHeight / 20;
                } else if (displayWidth <= 480) {
                    height = displayHeight / 16;
                } else if (displayWidth <= 640) {
                    height = displayHeight / 35;
                } else {
                    height = displayHeight / 40;
                }
            }

            try {
                boolean[] tempbarcode = po_barcode2 == null ? new boolean[0] : encode(po_barcode2);
                width = tempbarcode.length;
                mBarCodeBitmap2 = encodeAsBitmap(po_barcode2, BarcodeFormat.CODE_39, width, height);

                if(mBarCodeBitmap2 != null) {
                    float scale;
                    if(isTablet){
                        scale = ((float)(displayWidth * 0.55)) / ((float)mBarCodeBitmap2.getWidth());
                        int leftPadding = (int)(displayWidth * 0.45 * 0.5) - (int)(19 * getResources().getDisplayMetrics().density);
                        barcodeDes2.setPadding(leftPadding, 0, 0, 0);
                    }else {
                        int paddingPx = (int) (40 * getResources().getDisplayMetrics().density); //change dp to px
                        width = displayWidth - paddingPx;
                        scale = ((float) width) / ((float) mBarCodeBitmap2.getWidth());
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap newBitmap = Bitmap.createBitmap(mBarCodeBitmap2, 0, 0, mBarCodeBitmap2.getWidth(), mBarCodeBitmap2.getHeight(), matrix, true);
                    if (newBitmap != null)
                        image2.setImageBitmap(newBitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // The third barcode follows the same steps as the second, with slightly different
            // height divisors.
            height = displayHeight / 35;
            if (!isTablet) {
                if (displayWidth <= 320) {
                    height = displayHeight / 20;
                } else if (displayWidth <= 480) {
                    height = displayHeight / 17;
                } else if (displayWidth <= 640) {
                    height = displayHeight / 35;
                } else {
                    height = displayHeight / 42;
                }
            }

            try {
                boolean[] tempbarcode = po_barcode3 == null ? new boolean[0] : encode(po_barcode3);
                width = tempbarcode.length;
                mBarCodeBitmap3 = encodeAsBitmap(po_barcode3, BarcodeFormat.CODE_39, width, height);
                if(mBarCodeBitmap3 != null) {
                    float scale;
                    if(isTablet){
                        scale = ((float)(displayWidth * 0.55)) / ((float)mBarCodeBitmap3.getWidth());
                        int leftPadding = (int)(displayWidth * 0.45 * 0.5) - (int)(19 * getResources().getDisplayMetrics().density);
                        barcodeDes3.setPadding(leftPadding, 0, 0, 0);
                    }else {
                        int paddingPx = (int) (40 * getResources().getDisplayMetrics().density); //change dp to px
                        width = displayWidth - paddingPx;
                        scale = ((float) width) / ((float) mBarCodeBitmap3.getWidth());
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap newBitmap = Bitmap.createBitmap(mBarCodeBitmap3, 0, 0, mBarCodeBitmap3.getWidth(), mBarCodeBitmap3.getHeight(), matrix, true);
                    if (newBitmap != null)
                        image3.setImageBitmap(newBitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }


}
