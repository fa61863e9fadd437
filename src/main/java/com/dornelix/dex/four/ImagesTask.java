/*
 * Downloads a gzip-compressed tar archive from the address typed in the home fragment and unpacks
 * it under the Pokedex folder on external storage. As files are written it moves that fragment's
 * progress bar, and at the end it shows a dialog saying whether the download worked. The static
 * helpers read single sprite PNGs back from the pokemon/main-sprites/black-white folder inside
 * that same tree, with an optional shiny subfolder.
 */
package com.dornelix.dex.four;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dornelix.dex.two.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;

@SuppressLint("NewApi")
public class ImagesTask extends AsyncTask<HomeSectionFragment, Integer, Integer> {
	
	/**
	 * Taken from the fragment in doInBackground and used later by onProgressUpdate and
	 * onPostExecute, which run on the UI thread.
	 */
	ProgressBar progressImages;
	
	@Override
	protected Integer doInBackground(HomeSectionFragment... fragments) {
		
		// Only the first fragment passed to execute is used.
		progressImages = fragments[0].progressImages;
		HttpURLConnection urlConnection = null;
		TarArchiveInputStream tarInputStream = null;
		
		try
		{
			URL url = new URL(fragments[0].editText1.getText().toString());
			 
	        urlConnection = (HttpURLConnection) url.openConnection();
	        urlConnection.setRequestMethod("GET");
	        urlConnection.connect();
	 
	        File SaveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pokedex/");
	        SaveDir.mkdir();
	 
	        GZIPInputStream in = new GZIPInputStream(urlConnection.getInputStream());
	        tarInputStream = new ArchiveStreamFactory().createArchiveInputStream("tar", in);
	        TarArchiveEntry entry = null;
	        int count = 0;
	        
	        while ((entry = tarInputStream.getNextEntry()) != null) {
	          String entryName = entry.getName();
	          // back sprites and female forms (except 678) are not needed
	          if (entryName.contains("back") || entryName.contains("female") && !entryName.contains("678-female"))
	        	  continue;
	          final File outputFile = new File(SaveDir, entryName);
	          // Both paths are resolved canonically, so an entry such as ../x is caught here and
	          // aborts the whole extraction with an IOException, which the catch below turns into
	          // -1.
	          if (!isInside(SaveDir, outputFile))
	        	  throw new IOException("Archive entry outside target folder: " + entryName);
	          if (entry.isDirectory()) {
	            if (!outputFile.exists()) {
	              outputFile.mkdirs();
	            }
	          } else {
	        	  count++;
		          final OutputStream outputFileStream = new FileOutputStream(outputFile);
		          try {
		        	  IOUtils.copy(tarInputStream, outputFileStream);
		          } finally {
		        	  outputFileStream.close();
		          }
	          }
	          // Progress is the number of files written divided by 15 in integer steps, so 14
	          // files show 0 and 30 show 2. Skipped entries and folders do not add to count.
	          publishProgress(count/15);
	          
	        }
	          
	          
	        tarInputStream.close();
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	        // Any failure, including a bad URL or a rejected entry, yields -1 for onPostExecute,
	        // and files already written stay on disk.
	        return -1;
	    }
	    finally
	    {
	    	IOUtils.closeQuietly(tarInputStream);
	    	if (urlConnection != null)
	    		urlConnection.disconnect();
	    }
		return 1;
	}
	private static boolean isInside(File baseDir, File file) throws IOException {
		String base = baseDir.getCanonicalPath();
		String target = file.getCanonicalPath();
		// Appending the separator keeps a sibling folder such as /sdcard/PokedexOld from passing
		// as inside /sdcard/Pokedex.
		return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		progressImages.setProgress(values[0]);
	}
	@Override
	protected void onPostExecute(Integer result) {
		AlertDialog alertDialog = new AlertDialog.Builder(progressImages.getContext()).create();
		if (result == -1)
		{
			alertDialog.setTitle("Error");
				alertDialog.setMessage("An error occurred while downloading the images");
		}
		else
		{
			alertDialog.setTitle("Complete");
			alertDialog.setMessage("Done downloading the images successfully");
		}
		alertDialog.show();
	}

	
	public static void getPicture(String name, ImageView pic, boolean isShiny)
	{
		FileInputStream is = getFile(isShiny ? "shiny/" : "", name + ".png");
		if (is == null)
		{
			// A missing file falls back to the bundled noimg drawable.
			pic.setImageResource(R.drawable.noimg);
		}
		else
		{
			pic.setImageDrawable(Drawable.createFromStream(is, "src"));
			IOUtils.closeQuietly(is);
		}
	}
	public static FileInputStream getFile(String folder, String filename) {
		FileInputStream stream = null;
		File f = new File(Environment.getExternalStorageDirectory() + "/Pokedex/pokemon/main-sprites/black-white/" + folder, filename);
		try {
			// A missing file is not treated as an error here: the exception is swallowed and null
			// is returned.
			stream = new FileInputStream(f);
		} catch (FileNotFoundException e) {
		}

		return stream;
    }
	
}
