/*
 * Converts HTML to RTF through a native library loaded when the class initializes. For string
 * input, the HTML is written to a temporary .html file and converted by the native file routine
 * into the temp directory. The resulting RTF file, named after that temporary file, is then read
 * back.
 */
package com.ralrevel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class HtmlToRtf {

	static {
    	// The native methods below can only be called after this library loads, which happens once
    	// at class initialization.
    	System.loadLibrary("HtmlToRtf");
    }
	
	private native String htmltortf_file(String htmlPath, String outFolder);
	private native String htmltortf_string(String html);
	
	public String convertHtmlFileToRtfFile(String htmlfile, String outfolder) {		
		return htmltortf_file(htmlfile, outfolder); 
	}
	
	public String convertHtmlToRtf(String html) {
		try {
			String tmpDir = System.getProperty("java.io.tmpdir");

			File htmlFile = File.createTempFile("htr", ".html", new File(tmpDir));
			String htmlFn = htmlFile.getAbsolutePath();
			htmlFile.deleteOnExit();
			
			writeFile(html, htmlFn);

			// An empty result is taken as success; any other text is returned to the caller
			// unchanged.
			String result = htmltortf_file(htmlFn, tmpDir);
			if (result.equals("")) {
				// The output path swaps the trailing .html for .rtf, so htr123.html becomes
				// htr123.rtf in the same folder.
				return readFile(htmlFn.replaceFirst("\\.html$", ".rtf"));
			}
			else{
				return result;
			}
		}
		catch( Exception e)
		{
			// Failures reach the caller as text starting with ERROR rather than as exceptions.
			return "ERROR: " + e.getLocalizedMessage();
		}
	}

	public static void main(String[] args) {
		HtmlToRtf converter = new HtmlToRtf();
		
		// Read Html file in str variable
		String fileHtml = readFile("C:\\test.html");

		// Call library that will return file content of Rtf document
		String fileRtf = converter.convertHtmlToRtf(fileHtml);
		       
		// Write Rtf content in file
		writeFile(fileRtf, "C:\\testStr.rtf");		
	}


	/////////////////////////////////////////////////////////////////
	// Read file and return file content as string
	/////////////////////////////////////////////////////////////////
	private static String readFile(String filename)
	{
		byte[] result = null;
		try 
		{
			File file = new File(filename);	        
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
			// The buffer size comes from the file length cast to int.
			int numBytes = (int) file.length();
				byte[] buff = new byte[numBytes];
				bis.read(buff);bis.close();
				result = buff; 
				
				} catch (Exception e) { 
					throw new RuntimeException(e); 
					} 
		return new String(result); 
	}
	
	/////////////////////////////////////////////////////////////////
	// Write file from string
	/////////////////////////////////////////////////////////////////
	private static void writeFile(String contents, String filename)
	{
		try
		{
		File file = new File(filename);	        

		FileOutputStream fileOut = 
              new FileOutputStream(file);
        // Both getBytes here and new String in readFile use the platform default charset.
        fileOut.write(contents.getBytes());
        fileOut.flush();
        fileOut.close();
		}	 
		catch (Exception e)
		{ 
			throw new RuntimeException(e);
		} 

	}
}
