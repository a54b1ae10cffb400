package com.ixvinix.pt;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConnectionUtil extends Activity {
   
	/**
	 * Writes the string with the platform default charset, then closes fos even when the write
	 * fails, so the caller must not reuse the stream.
	 */
	public void saveFile(FileOutputStream fos,String string) throws Exception{
		try {
			fos.write(string.getBytes());
		}finally{
			fos.close();
		}
	}
	/**
	 * Copies is line by line and drops the line breaks, so lines "a", "b", "c" are written as
	 * "abc". Both streams are closed even when the copy fails.
	 */
	public void saveFile(FileOutputStream fos,InputStream is) throws Exception{
		try {			
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String tempile="";
			while((tempile=reader.readLine())!=null){
				fos.write(tempile.getBytes());
			}
			System.gc();
		}finally{
			fos.close();
			is.close();
		}
	}
	/**
	 * Reads the whole stream into one string with the line breaks removed, then closes it.
	 */
	public String getFile(FileInputStream fos) throws Exception{
		InputStreamReader isr = new InputStreamReader(fos);
		StringBuffer context = new StringBuffer();
		try {			
			BufferedReader br = new BufferedReader(isr);
			String templine;
			while((templine=br.readLine())!=null){
				context.append(templine);
			}
		}finally{
			fos.close();
			isr.close();
		}

		return context.toString();
	}
	
}
