/*
 * Shows up to three payment barcodes, with the phone number and amount due, for one payment type
 * passed in the fragment arguments. onCreate copies the data map from CsInfoManager, reads the
 * screen size and tablet flag, and sets the title. onViewCreated then looks up the texts by
 * type-prefixed keys and draws each barcode through ZXing's MultiFormatWriter in encodeAsBitmap.
 * Small non-tablet screens (width ≤ 640) get fixed sizes derived from the display. Other screens
 * get a bitmap whose requested width is the module count from the hand-written Code 39 encoder,
 * scaled afterwards with a Matrix. onDestroy recycles the three generated bitmaps and clears the
 * copied map.
 */
package com.ixvinix.pt.customerservice.Fragment.payment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.manager.CsInfoManager;
import com.ixvinix.pt.customerservice.manager.ImageLoaderHelper;
import com.ixvinix.pt.customerservice.util.DisplayUtils;

import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class NewBarCodeFragment
        extends BaseFragment
{
    /**
     * Argument key for the payment type. onViewCreated uses the type both to choose the amount
     * field and as the prefix of the barcode keys, so the arguments must contain it.
     */
    public final static String BUNDLE_TYPE = "bundle_type";
    /**
     * Optional argument key; an empty or missing title leaves the toolbar unchanged.
     */
    public final static String BUNDLE_TITLE = "bundle_title";

    /**
     * The values that represent the patterns of rectangles in the barcode,
     * one per character of the encodable alphabet.
     * <p>
     * 空間換取時間
     * 查表用的Array
     */
    static final int[] CHARACTER_ENCODINGS = {
            0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025,
            0x124, 0x064, 0x109, 0x049, 0x148, 0x019, 0x118, 0x058,
            0x00D, 0x10C, 0x04C, 0x01C, 0x103, 0x043, 0x142, 0x013,
            0x112, 0x052, 0x007, 0x106, 0x046, 0x016, 0x181, 0x0C1,
            0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x094,
            0x0A8, 0x0A2, 0x08A, 0x02A
    };

    /**
     * Window size from CustomerParam, read once in onCreate and used in onViewCreated to size
     * every barcode.
     */
    private int displayWidth;
    private int displayHeight;
    private boolean isTablet;

    /**
     * Kept in fields only so onDestroy can recycle them. The scaled copies made in the
     * large-screen branch are not stored here.
     */
    private Bitmap mBarCodeBitmap1;
    private Bitmap mBarCodeBitmap2;
    private Bitmap mBarCodeBitmap3;

    /**
     * Copy of the CsInfoManager map filled in onCreate. Keys are either fixed, such as phone_nbr,
     * or prefixed with type.
     */
    private HashMap<String, String> mBarCodeDataHashmap = new HashMap<String, String>();

    /**
     * Payment type read from BUNDLE_TYPE. A missing value makes type.equals in onViewCreated throw
     * a NullPointerException.
     */
    private String type;

    private String TAG = NewBarCodeFragment.class.getSimpleName();

    /**
     * Writes the given widths into the array starting at pos, alternating
     * between b and !b for each width.
     *
     * @param array  boolean array
     * @param pos    start position in array
     * @param widths run lengths, e.g. {1}
     * @param b      value of the first run
     * @return total number of positions written
     */
    protected static int appendPattern(boolean[] array, int pos, int[] widths, boolean b)
    {
        int result = 0;

        // Example: widths {2,1} with b true at pos 0 sets array[0] and array[1] to true and
        // array[2] to false, and returns 3.
        for (int i : widths)
        {
            for (int j = 0; j < i; j++)
            {
                array[pos++] = b;
            }

            result += i;
            // Flipping after each run makes the runs alternate between bar (true) and space
            // (false).
            b = !b;
        }

        return result;
    }


    /**
     * Returns "UTF-8" as soon as any character is above 0xFF, otherwise null, which encodeAsBitmap
     * takes as "add no charset hint". Null input also returns null.
     */
    private String guessAppropriateEncoding(CharSequence contents)
    {
        if (contents == null)
        {
            return null;
        }
        //如果是ASCII碼的話用 8-bit ，否則用 UTF-8
        for (int i = 0; i < contents.length(); i++)
        {
            if (contents.charAt(i) > 0xFF)
            {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Expands the low nine bits of a into nine widths: a clear bit gives a narrow 1 and a set bit
     * a wide 2. Example: a = 5 (bits 0 and 2 set) gives {2,1,2,1,1,1,1,1,1}. toReturn needs at
     * least nine slots.
     */
    private static void toIntArray(int a, int[] toReturn)
    {
        for (int i = 0; i < 9; i++)
        {
            toReturn[i] = (a & (1 << i)) == 0 ? 1 : 2;
        }
    }

    /**
     * Builds a Code 39 module array, one boolean per module with true for a bar. A first pass sums
     * widths to size the array exactly, and a second pass fills it. onViewCreated uses only its
     * length, as the width requested from the library.
     */
    public boolean[] encode(String contents)
    {
        int length = contents.length();

        // Exactly 80 characters is still accepted; the check throws only above 80.
        if (length > 80)
        {
            throw new IllegalArgumentException("Requested contents should be less than 80 digits long, but got " + length);
        }

        int widths[] = new int[9];
        // start and stop characters plus one narrow gap per character
        int codeWidth = length + 25;
        for (int i = 0; i < length; i++)
        {
            // Each character must appear in this alphabet, so lowercase letters are not accepted.
            // A character that is missing gives -1, and the table lookup then throws
            // ArrayIndexOutOfBoundsException.
            int indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".indexOf(contents.charAt(i));
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths);
            for (int j = 0; j < 9; j++)
            {
                // Adds the nine widths of this character to the total. For a two-character input,
                // codeWidth ends as 27 plus the width sums of both characters.
                codeWidth += widths[j];
            }
        }

        boolean[] result = new boolean[codeWidth];
        //在result array裡面設定初始碼 bit = true
        toIntArray(CHARACTER_ENCODINGS[39], widths);//39 = '*'(起始和结束入口)
        int[] narrowGap = {1};
        // Writes the start pattern followed by one narrow space.
        int pos = appendPattern(result, 0, widths, true);
        pos += appendPattern(result, pos, narrowGap, false);

        for (int i = 0; i < length; i++)
        {
            int indexInString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".indexOf(contents.charAt(i));
            toIntArray(CHARACTER_ENCODINGS[indexInString], widths);

            // Each data character's nine runs start with a bar and are followed by one narrow
            // space, matching the per-character gap counted in the first pass.
            pos += appendPattern(result, pos, widths, true);
            pos += appendPattern(result, pos, narrowGap, false);
        }

        toIntArray(CHARACTER_ENCODINGS[39], widths);
        // The stop pattern has no trailing space, so pos finishes exactly at codeWidth and the
        // array is filled completely.
        appendPattern(result, pos, widths, true);

        return result;
    }

    /**
     * Produces an ARGB bitmap of the matrix returned by MultiFormatWriter for the requested format
     * and size. Returns null for null or empty contents, which is why every caller checks the
     * result for null before using it.
     */
    public Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height)
            throws WriterException
    {
        String encoding = guessAppropriateEncoding(contents);

        Map<EncodeHintType, Object> hints = null;

        if (encoding != null)
        {
            hints = new HashMap<>(2);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();

        if (TextUtils.isEmpty(contents))
        {
            return null;
        }
        // The library may return a matrix wider than img_width when the code needs more modules,
        // so the bitmap size is read from the result rather than from the arguments.
        BitMatrix result = writer.encode(contents, format, img_width, img_height, hints);

        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            int offset = y * width;
            for (int x = 0; x < width; x++)
            {
                // -16777216 is opaque black (0xFF000000) for set modules and -1 is opaque white
                // (0xFFFFFFFF) for unset ones, filled row by row at offset y * width.
                pixels[offset + x] = result.get(x, y) ? -16777216 : -1;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * True for screens whose size class is large or extra-large, because the masked size value is
     * compared with >=.
     */
    public boolean isTablet(Context context)
    {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The info map is copied so later reads here do not depend on the manager's map staying
        // unchanged.
        mBarCodeDataHashmap.putAll(CsInfoManager.getInstance(activity).getInfoMapValues());

        CustomerParam customerParam = new CustomerParam();
        displayWidth = customerParam.getWindowWidth(activity);
        displayHeight = customerParam.getWindowHeight(activity);
        Bundle bundle = getArguments();
        // getArguments must be non-null here; without arguments, bundle.getString throws.
        type = bundle.getString(BUNDLE_TYPE);
        isTablet = isTablet(activity);

        final String title = bundle.getString(BUNDLE_TITLE);
        if (!TextUtils.isEmpty(title))
        {
            setNewToolBarTitle(title, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.new_fragment_barcode_payment, container, false);
        return view;
    }

    /**
     * Recycles only the three stored bitmaps, then clears the copied data map.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mBarCodeBitmap1 != null)
        {
            mBarCodeBitmap1.recycle();
        }
        if (mBarCodeBitmap2 != null)
        {
            mBarCodeBitmap2.recycle();
        }
        if (mBarCodeBitmap3 != null)
        {
            mBarCodeBitmap3.recycle();
        }
        if (mBarCodeDataHashmap != null)
        {
            mBarCodeDataHashmap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout root = view.findViewById(R.id.root);
        // Top padding equal to action bar plus status bar height keeps the content below the
        // overlaid bars.
        root.setPadding(0, DisplayUtils.getActionBarHeight(activity) + DisplayUtils.getStatusBarHeight(activity), 0, 0);
        ImageView reminderImage = (ImageView) view.findViewById(R.id.reminderImage);

        ImageLoaderHelper.getInstance(activity).displayImage(CsInfoManager.getInstance(activity).getCurrentCode(), reminderImage, ImageLoaderHelper.displayOptionsStretched, null);

        // phone_nbr must be present, because trim is called on it below.
        String phoneEditText = mBarCodeDataHashmap.get("phone_nbr");
        String paymentAmount = "";
        // Only the types due, due_type and due_mp set an amount. Any other type leaves it empty,
        // and the text reads "$ ".
        if (type.equals("due"))
        {
            paymentAmount = mBarCodeDataHashmap.get("due_amtdue");
        }

        if (type.equals("due_type"))
        {
            paymentAmount = mBarCodeDataHashmap.get("due_amtdue_type");
        }

        if (type.equals("due_mp"))
        {
            paymentAmount = mBarCodeDataHashmap.get("due_amtdue_mp");
        }

        // Keys are the type followed by the field name, so type "due" reads duepo_barcode1desc and
        // duepo_barcode1.
        String barcodeDes1 = mBarCodeDataHashmap.get(type + "po_barcode1desc");
        String barCodeText1 = mBarCodeDataHashmap.get(type + "po_barcode1");

        String barcodeDes2 = mBarCodeDataHashmap.get(type + "po_barcode2desc");
        String barCodeText2 = mBarCodeDataHashmap.get(type + "po_barcode2");

        String barcodeDes3 = mBarCodeDataHashmap.get(type + "po_barcode3desc");
        String barCodeText3 = mBarCodeDataHashmap.get(type + "po_barcode3");

        TextView phoneNumber = (TextView) view.findViewById(R.id.phoneNumber);
        TextView paymentAmountText = (TextView) view.findViewById(R.id.paymentAmount);

        TextView txtTsize1 = (TextView) view.findViewById(R.id.barcodeDes1);
        TextView txtTsize2 = (TextView) view.findViewById(R.id.barcodeDes2);
        TextView txtTsize3 = (TextView) view.findViewById(R.id.barcodeDes3);

        phoneNumber.setText(phoneEditText.trim());
        paymentAmountText.setText("$ " + paymentAmount);

        txtTsize1.setText(barcodeDes1);
        txtTsize2.setText(barcodeDes2);
        txtTsize3.setText(barcodeDes3);

        final ImageView imgTsize1 = (ImageView) view.findViewById(R.id.barcode1);
        final ImageView imgTsize2 = (ImageView) view.findViewById(R.id.barcode2);
        final ImageView imgTsize3 = (ImageView) view.findViewById(R.id.barcode3);

        int height;
        int width;
        // Non-tablet screens at most 640 wide take this fixed-size branch. For example,
        // displayWidth 480 gives barcode 1 a width of (int)(480 / 1.4) = 342 and a height of
        // displayHeight / 11.
        if (displayWidth <= 640 && !isTablet)
        {
            if (isTablet)
            {
                width = (int) (displayWidth / 3);
                height = displayHeight / 20;
            }
            else if (displayWidth <= 320)
            {
                width = (int) (displayWidth / 1.5);
                height = displayHeight / 11;
            }
            else if (displayWidth <= 480)
            {
                width = (int) (displayWidth / 1.4);
                height = displayHeight / 11;
            }
            else
            {
                width = (int) (displayWidth / 1.6);
                height = displayHeight / 12;
            }

            try
            {

                // Null text makes encodeAsBitmap return null, so that image is simply left unset.
                mBarCodeBitmap1 = encodeAsBitmap(barCodeText1, BarcodeFormat.CODE_39, width, height);

            }
            catch (WriterException e)
            {
                e.printStackTrace();
            }
            if (mBarCodeBitmap1 != null)
            {
                imgTsize1.setImageBitmap(mBarCodeBitmap1);
            }

            if (isTablet)
            {
                width = (int) (displayWidth / 1.8);
                height = displayHeight / 20;
            }
            else if (displayWidth <= 320)
            {
                width = (int) (displayWidth / 1.8);
                height = displayHeight / 11;
            }
            else if (displayWidth <= 480)
            {
                // Dividing by 0.9 requests a width larger than the display; for 480 that is
                // (int)(480 / 0.9) = 533.
                width = (int) (displayWidth / 0.9);
                height = displayHeight / 9;
            }
            else
            {
                width = (int) (displayWidth / 1.4);
                height = displayHeight / 12;
            }

            try
            {
                mBarCodeBitmap2 = encodeAsBitmap(barCodeText2, BarcodeFormat.CODE_39, width, height);
            }
            catch (WriterException e)
            {
                e.printStackTrace();
            }
            if (mBarCodeBitmap2 != null)
            {
                imgTsize2.setImageBitmap(mBarCodeBitmap2);
            }

            if (isTablet)
            {
                width = (int) (displayWidth / 1.8);
                height = displayHeight / 20;
            }
            else if (displayWidth <= 320)
            {
                width = (int) (displayWidth / 1.8);
                height = displayHeight / 11;
            }
            else if (displayWidth <= 480)
            {
                width = displayWidth;
                height = displayHeight / 10;
            }
            else
            {
                width = (int) (displayWidth / 1.4);
                height = displayHeight / 12;
            }
            try
            {
                mBarCodeBitmap3 = encodeAsBitmap(barCodeText3, BarcodeFormat.CODE_39, width, height);
            }
            catch (WriterException e)
            {
                e.printStackTrace();
            }
            if (mBarCodeBitmap3 != null)
            {
                imgTsize3.setImageBitmap(mBarCodeBitmap3);
            }
        }
        else
        {
            // Tablets and screens wider than 640 land here. The height starts at displayHeight /
            // 45 for tablets, and non-tablets pick a divisor by width; for example, 1920 / 61 = 31
            // when the width is above 640.
            height = displayHeight / 45;

            if (!isTablet)
            {
                if (displayWidth <= 320)
                {
                    height = displayHeight / 25;
                }
                else if (displayWidth <= 480)
                {
                    height = displayHeight / 25;
                }
                else if (displayWidth <= 640)
                {
                    height = displayHeight / 50;
                }
                else
                {
                    height = displayHeight / 61;
                }
            }

            try
            {
                // Requests exactly the module count as the width, so the library draws the barcode
                // at its minimal size before the Matrix scales it. A null text gives width 0, and
                // encodeAsBitmap returns null for it before encoding.
                width = barCodeText1 == null ? 0 : encode(barCodeText1).length;
                mBarCodeBitmap1 = encodeAsBitmap(barCodeText1, BarcodeFormat.CODE_39, width, height);

                if (mBarCodeBitmap1 != null)
                {
                    float tvTsize;

                    if (isTablet)
                    {
                        // Tablets scale the barcode to 55% of the display width. The description's
                        // left padding is then about half the remaining 45% less 18 dp; for
                        // example, width 1200 at density 2 gives 270 - 36 = 234.
                        tvTsize = (float) (displayWidth * 0.55 / mBarCodeBitmap1.getWidth());
                        int paddingMargin = (int) (0.45 * displayWidth * 0.5) - (int) (18 * getResources().getDisplayMetrics().density);
                        txtTsize1.setPadding(paddingMargin, 0, 0, 0);
                    }
                    else
                    {
                        // Non-tablets scale the barcode to the display width minus 40 dp. For
                        // example, 720 px at density 2 with a 200 px bitmap gives (720 - 80) / 200
                        // = 3.2.
                        tvTsize = (float) (displayWidth - (int) (40 * getResources().getDisplayMetrics().density)) / mBarCodeBitmap1.getWidth();

                    }

                    Matrix matrix = new Matrix();
                    // The same factor is used for both axes, so the height from above is enlarged
                    // along with the width.
                    matrix.postScale(tvTsize, tvTsize);
                    // Filtering is on, so edges are interpolated while scaling. The scaled bitmap
                    // is a new object that is not stored in a field.
                    Bitmap resizeBmp = Bitmap.createBitmap(mBarCodeBitmap1, 0, 0, mBarCodeBitmap1.getWidth(), mBarCodeBitmap1.getHeight(), matrix, true);
                    if (resizeBmp != null)
                    {
                        imgTsize1.setImageBitmap(resizeBmp);
                    }
                }
            }
            catch (WriterException e)
            {
                e.printStackTrace();
            }

            // Barcode 2 uses its own height divisors; for example, on a 480-wide non-tablet screen
            // the height is displayHeight / 16.
            height = displayHeight / 35;

            if (!isTablet)
            {
                if (displayWidth <= 320)
                {
                    height = displayHeight / 20;
                }
                else if (displayWidth <= 480)
                {
                    height = displayHeight / 16;
                }
                else if (displayWidth <= 640)
                {
                    height = displayHeight / 35;
                }
                else
                {
                    height = displayHeight / 40;
                }
            }

            try
            {
                width = barCodeText2 == null ? 0 : encode(barCodeText2).length;
                mBarCodeBitmap2 = encodeAsBitmap(barCodeText2, BarcodeFormat.CODE_39, width, height);

                if (mBarCodeBitmap2 != null)
                {
                    float tvTsize;

                    if (isTablet)
                    {
                        tvTsize = (float) (displayWidth * 0.55) / mBarCodeBitmap2.getWidth();
                        // The tablet padding here subtracts 19 dp, one more than for the first
                        // description.
                        int paddingMargin = (int) (0.45 * displayWidth * 0.5) - (int) (19 * getResources().getDisplayMetrics().density);
                        txtTsize2.setPadding(paddingMargin, 0, 0, 0);
                    }
                    else
                    {
                        tvTsize = (float) (displayWidth - (int) (40 * getResources().getDisplayMetrics().density)) / mBarCodeBitmap2.getWidth();
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(tvTsize, tvTsize);
                    Bitmap resizeBmp = Bitmap.createBitmap(mBarCodeBitmap2, 0, 0, mBarCodeBitmap2.getWidth(), mBarCodeBitmap2.getHeight(), matrix, true);
                    if (resizeBmp != null)
                    {
                        imgTsize2.setImageBitmap(resizeBmp);
                    }
                }
            }
            catch (WriterException e)
            {
                e.printStackTrace();
            }

            // Barcode 3 repeats the barcode 2 sizing except for the divisors 17 (width ≤ 480) and
            // 42 (width > 640).
            height = displayHeight / 35;

            if (!isTablet)
            {
                if (displayWidth <= 320)
                {
                    height = displayHeight / 20;
                }
                else if (displayWidth <= 480)
                {
                    height = displayHeight / 17;
                }
                else if (displayWidth <= 640)
                {
                    height = displayHeight / 35;
                }
                else
                {
                    height = displayHeight / 42;
                }
            }

            try
            {
                // As for the other barcodes, a text with characters outside the Code 39 alphabet
                // or longer than 80 throws a runtime exception from encode. This catch handles
                // only WriterException.
                width = barCodeText3 == null ? 0 : encode(barCodeText3).length;
                mBarCodeBitmap3 = encodeAsBitmap(barCodeText3, BarcodeFormat.CODE_39, width, height);

                if (mBarCodeBitmap3 != null)
                {
                    float tvTsize;

                    if (isTablet)
                    {
                        tvTsize = (float) (displayWidth * 0.55) / mBarCodeBitmap3.getWidth();
                        int paddingMargin = (int) (0.45 * displayWidth * 0.5) - (int) (19 * getResources().getDisplayMetrics().density);
                        txtTsize3.setPadding(paddingMargin, 0, 0, 0);
                    }
                    else
                    {
                        tvTsize = (float) (displayWidth - (int) (40 * getResources().getDisplayMetrics().density)) / mBarCodeBitmap3.getWidth();
                    }

                    Matrix matrix = new Matrix();
                    matrix.postScale(tvTsize, tvTsize);
                    Bitmap resizeBmp = Bitmap.createBitmap(mBarCodeBitmap3, 0, 0, mBarCodeBitmap3.getWidth(), mBarCodeBitmap3.getHeight(), matrix, true);
                    if (resizeBmp != null)
                    {
                        imgTsize3.setImageBitmap(resizeBmp);
                    }
                }
            }
            catch (WriterException e)
            {
                e.printStackTrace();
            }

        }
    }
}
