/*
 * Stream helpers that write text to a file stream and read it back. Every method closes the
 * streams passed to it in a finally block, even when reading or writing throws. Text is converted
 * with the platform default charset.
 */
package com.ixvinix.pt.customerservice.util;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConnectionUtil extends Activity
{
    public void saveFile(FileOutputStream fos, String strFileStr)
            throws IOException
    {
        // Uses the platform default charset; fos is always closed.
        try
        {
            fos.write(strFileStr.getBytes());
        }
        finally
        {
            fos.close();
        }
    }

    /**
     * Line terminators are lost: readLine strips them and nothing is written between lines, so
     * "a\nb" is saved as "ab".
     */
    public void saveFile(FileOutputStream fos, InputStream is)
            throws IOException
    {
        try
        {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String str = null;
            while ((str = br.readLine()) != null)
                fos.write(str.getBytes());
            System.gc();
        }
        finally
        {
            fos.close();
            is.close();
        }
    }

    /**
     * Lines are also joined without separators, so a multi-line file comes back as one line of
     * text.
     */
    public String getFile(FileInputStream is)
            throws IOException
    {
        InputStreamReader isr = new InputStreamReader(is);
        StringBuffer strFileStr = new StringBuffer();
        try
        {
            BufferedReader br = new BufferedReader(isr);
            String str = null;
            while ((str = br.readLine()) != null)
                strFileStr.append(str);
        }
        finally
        {
            is.close();
            isr.close();
        }
        return strFileStr.toString();
    }
}
