/*
 * Keeps static lists of AppInfo entries for the launcher. allApps holds every launchable app found
 * through the package manager, and the child and card lists are chosen sets saved to and read from
 * private files with Java serialization. allApps always begins with a built-in browser entry with
 * package "integrated", and a child or card list created fresh holds only that entry. A context
 * must first be stored through init, initAllApps or initCardApps, because icon lookup, loading and
 * saving all use it. Icons are not written out: saving clears them and looks them up again
 * afterwards, and loading looks them up after reading.
 */
package com.cm.safeexplorerslauncher.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.cm.safeexplorerslauncher.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.LinkedList;
import java.util.List;

public class AppRegistry
{
    // Representation of list of all installed app
    public static PackageManager packageManager;
    /**
     * Raw lists of AppInfo, so every access below casts each element.
     */
    public static LinkedList allApps;
    public static LinkedList childApps;
    /**
     * Kept so reloadAllApps can exclude the same package as the last initAllApps or init call.
     */
    private static String ownPackage;
    private static Context context;
    public static LinkedList   cardApps;
    /**
     * Together with package "integrated", the first label marks the built-in browser entry that
     * gets the bundled icon.
     */
    public static final String[] browserLabels = new String[]
    {"Safe Explorers Browser"};
    
    /**
     * Returns the bundled browser drawable for the integrated entry, otherwise the installed app's
     * icon from the package manager. Returns null when the package is not installed, so a saved
     * entry for a removed app comes back with no icon.
     */
    private static Drawable resolveIcon(String packageName, String label)
    {
    	Drawable icon = null;
	    final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager = context.getPackageManager();
		
			
    	// Both the package and the label must match; an "integrated" entry with another label goes
    	// to the package manager lookup instead.
    	if (packageName.equals("integrated") && label.equals(AppRegistry.browserLabels[0]))
    	{
    		icon = context.getResources()
    	        .getDrawable(R.drawable.browser);
    	}
    	else
    	{
        	try
			{
		    	icon = packageManager.getApplicationIcon(packageName);
			} 

        	
        	catch (PackageManager.NameNotFoundException e)
			{ 
		    	// app is not installed, no icon
			}
    	}
        	
    	return icon;
    }
    
    /**
     * LinkedList.get walks the list up to index and throws IndexOutOfBoundsException outside 0 to
     * size-1.
     */
    public static AppInfo getAllApp(int index)
    {
    	return (AppInfo)allApps.get(index);
    }
    
    /**
     * Linear search on the exact label. The first match wins, and null means no entry has that
     * label.
     */
    public static AppInfo findAllApp(String label)
    {
	    	
			for(Object object : allApps)
			{
				AppInfo appInfo=(AppInfo)object;
				if (appInfo.label.equals(label))
				{
					return appInfo;
				}
			}
	    	return null;
    }
    
    public static void initChildApps(Context context)
    {
        AppRegistry.loadChildApps();
    }
    
    
    
    
    /**
     * Order matters: the context and package manager are stored before the three loads, which all
     * depend on them.
     */
    public static void init(Context context,String ownPackage)
    {
    	
        AppRegistry.context = context;
        packageManager = context.getPackageManager();
        AppRegistry.ownPackage = ownPackage;
        // List all apps
    
        AppRegistry.loadAllApps(ownPackage);
        AppRegistry.loadChildApps();
        AppRegistry.loadCardApps();
    }
    
    public static void addChildApp(AppInfo appInfo)
    {
    	childApps.add(appInfo);
    }

    /**
     * Fills a new array in list order; the AppInfo objects in it are the same ones held in
     * childApps.
     */
    public static AppInfo[] getChildApps()
    {        
        AppInfo[] childAppsArray = new AppInfo[AppRegistry.childApps.size()];
        
        int i = 0;
        for(Object object : AppRegistry.childApps)
        {
            childAppsArray[i] = (AppInfo)object;
            i++;
        }
        
        return childAppsArray;
    }
    
    public static int getAllAppCount()
    {
    	return allApps.size();
    }
    
    public static AppInfo getChildApp(int index)
    {
    	return (AppInfo)childApps.get(index);
    }
    
    
    public static AppInfo findChildApp(String label)
    {
	    	
			for(Object object : childApps)
			{
				AppInfo appInfo=(AppInfo)object;
				if (appInfo.label.equals(label))
				{
					return appInfo;
				}
			}
	    	return null;
    }
    
    public static void initCardApps(Context context)
    {
        AppRegistry.context = context;
    
        AppRegistry.loadCardApps();
    }
    
    
    public static void initAllApps(Context context,String ownPackage)
    {
	    AppRegistry.context = context;
	    AppRegistry.ownPackage = ownPackage;
	    // List all apps
	
	    AppRegistry.loadAllApps(ownPackage);
    }
    
    public static void addCardApp(AppInfo appInfo)
    {
    	cardApps.add(appInfo);

    }
        
    public static int getChildAppCount()
    {
    	return childApps.size();
    }
    
    public static AppInfo getCardApp(int index)
    {
    	return (AppInfo)cardApps.get(index);
    }
    
    /**
     * Removes only the first entry with that label. The break is required, because continuing the
     * for-each loop after remove would throw ConcurrentModificationException.
     */
    public static void removeChildApp(String label)
    {
    	
		for(Object object : childApps)
		{
			AppInfo appInfo=(AppInfo)object;
			if (appInfo.label.equals(label))
			{
				childApps.remove(appInfo);
				break;
			}
		}
    	
    }
    
    
    
      public static int getCardAppCount()
      {
    	  return cardApps.size();
      }
      
      public static AppInfo findCardApp(String label)
      {
  	    	
  			for(Object object : cardApps)
  			{
  				AppInfo appInfo=(AppInfo)object;
  				if (appInfo.label.equals(label))
  				{
  					return appInfo;
  				}
  			}
  	    	return null;
      }
      
      public static void removeCardApp(String label)
      {
      	
  		for(Object object : cardApps)
  		{
  			AppInfo appInfo=(AppInfo)object;
  			if (appInfo.label.equals(label))
  			{
  				cardApps.remove(appInfo);
  				break;
  			}
  		}
      	
      }

      /**
       * Clears every icon, writes the list to the private file "cardApps", then looks each icon up
       * again on both success and failure. Returns true only if the write finished. Restored icons
       * come from a fresh lookup, so an app removed in the meantime ends up with a null icon.
       */
      public static boolean saveCardApps()
      {
    		// Serialize and save the list

      		// remove the icon field, as we don't want to serialize that (cuz it throws an exception)
      		
      		for(Object object : cardApps)
      		{
      			AppInfo appInfo=(AppInfo)object;

 
      			appInfo.setIcon(null);
      			
      		}
    		// Try-with-resources closes both streams again after the explicit close calls; closing
    		// an already closed stream has no effect.
    		try (
    			FileOutputStream fileOutStream = context
    				.openFileOutput("cardApps", Context.MODE_PRIVATE);
    			ObjectOutputStream outStream = new ObjectOutputStream(
    				fileOutStream))
    		{
    			outStream.writeObject(cardApps);
    			outStream.close();
    			fileOutStream.close();

          		// restore the icon field
          		
          		for(Object object : cardApps)
          		{
          			AppInfo appInfo=(AppInfo)object;
          			
          			Drawable icon=resolveIcon(appInfo.getPackageName(),appInfo.getLabel());
          			appInfo.setIcon(icon);
          			
          		}
    			return true;
    		} 
		
    		catch (IOException e) 
    		{
	  		e.printStackTrace();

	    	          		// restore the icon field
	  		
	  		for(Object object : cardApps)
	  		{
	  			AppInfo appInfo=(AppInfo)object;
	  			
	  			Drawable icon=resolveIcon(appInfo.getPackageName(),appInfo.getLabel());
	  			appInfo.setIcon(icon);
	  			
	  		}

    			return false;
    		}       
      }

    
    
    /**
     * Builds a new list with the browser entry first, then one entry per launcher activity.
     * Activities from the given package and from any package whose name contains
     * com.android.settings are skipped. Example: with 10 activities returned, one of them this
     * launcher and one settings, the list holds 9 entries. A package with two launcher activities
     * appears twice, and entries keep the query's order unsorted.
     */
    private static void loadAllApps(String ownPackage)
    {
	
        // List all apps
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		packageManager = context.getPackageManager();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        
        // Add all installed apps to registry
        AppRegistry.allApps = new LinkedList();
        
        // Add browser

        AppInfo appInfo = null;

        appInfo = new AppInfo("integrated",
                    AppRegistry.browserLabels[0],
                    context.getResources().getDrawable(R.drawable.browser));

        allApps.add(appInfo);

        
        int count = list.size();
       
        for (int i = 0; i < count; i++)
        {
        	// skip this launcher and the system settings
            if (!list.get(i).activityInfo.packageName.equals(ownPackage)
            		&& !list.get(i).activityInfo.packageName.contains("com.android.settings"))
            {
                // Labels come from the activity, and icons are loaded from the resolved activity.
                appInfo = new AppInfo(list.get(i).activityInfo.packageName,
                    list.get(i).activityInfo.loadLabel(packageManager).toString(),
                    list.get(i).loadIcon(packageManager));
                allApps.add(appInfo);
            				
            }
		
        }
        
    }
    
    /**
     * Returns false without writing if the child list was never loaded. Otherwise it works like
     * saveCardApps with the file "childApps".
     */
    public static boolean saveChildApps()
    {
        // Serialize and save the list
    	if (AppRegistry.childApps==null)
    	{
    		return false;
    	}
    	
		// remove the icon field, as we don't want to serialize that (cuz it throws an exception)
		
		for(Object object : AppRegistry.childApps)
		{
			AppInfo appInfo=(AppInfo)object;
			appInfo.setIcon(null);
		}

    	try (
    		FileOutputStream fileOutStream = context
    			.openFileOutput("childApps", Context.MODE_PRIVATE);
    		ObjectOutputStream outStream = new ObjectOutputStream(
    			fileOutStream))
    	{
    		outStream.writeObject(AppRegistry.childApps);
    		outStream.close();
    		fileOutStream.close();
    		
    		// restore the icon field
    		
    		for(Object object : AppRegistry.childApps)
    		{
    			AppInfo appInfo=(AppInfo)object;
    			Drawable icon=resolveIcon(appInfo.getPackageName(),appInfo.getLabel());
    			appInfo.setIcon(icon);
    		}
    		return true;
    	} 
    	catch (IOException e) 
    	{
    		e.printStackTrace();
    		
    		// restore the icon field
    		
    		for(Object object : AppRegistry.childApps)
    		{
    			AppInfo appInfo=(AppInfo)object;
    			Drawable icon=resolveIcon(appInfo.getPackageName(),appInfo.getLabel());
    			appInfo.setIcon(icon);
    		}
    		return false;
    	}       
    }
    
    /**
     * Reads the card list from the private file "cardApps" and resolves each icon. A missing file
     * starts the list with only the browser entry. Other read failures are printed and leave
     * cardApps as it was.
     */
    public static void loadCardApps()
    {
        // Unserialize and load the list
        try
        {
            FileInputStream fileInStream = AppRegistry.context
                .openFileInput("cardApps");
            ObjectInputStream inStream = new ObjectInputStream(fileInStream);
            
            // Unchecked cast: the file must hold a LinkedList of AppInfo, or a ClassCastException
            // escapes here.
            AppRegistry.cardApps = (LinkedList)inStream.readObject();
            inStream.close();

    		// restore the icon field
    		
    		for(Object object : AppRegistry.cardApps)
    		{
    			AppInfo appInfo=(AppInfo)object;
    			Drawable icon=AppRegistry.resolveIcon(appInfo.getPackageName(),appInfo.getLabel());
    			appInfo.setIcon(icon);
    		}
            
        } 
        catch (FileNotFoundException e)
        {
            // Create the object
            AppRegistry.cardApps = new LinkedList();

            AppInfo appInfo;
            appInfo=new AppInfo("integrated",AppRegistry.browserLabels[0],AppRegistry.context.getResources().getDrawable(R.drawable.browser));


            AppRegistry.cardApps.add(appInfo);
        } 
        catch (StreamCorruptedException e) 
        {
        	// On any other read failure the error is printed and cardApps keeps its previous
        	// value, or starts as on a first run below if nothing was loaded before.
        	e.printStackTrace();
        } 
        catch (IOException e) 
        {
        	e.printStackTrace();
		} 
        catch (ClassNotFoundException e) 
        {
        	e.printStackTrace();
		}
        // Covers a read failure before any list was set, so after this call cardApps is never
        // null.
        if (AppRegistry.cardApps == null)
        {
            AppRegistry.cardApps = new LinkedList();
            AppRegistry.cardApps.add(new AppInfo("integrated",AppRegistry.browserLabels[0],AppRegistry.context.getResources().getDrawable(R.drawable.browser)));
        }
    }
    
    /**
     * Same steps as loadCardApps, applied to the file "childApps" and the childApps list.
     */
    public static void loadChildApps()
    {
        // Unserialize and load the list
        try
        {
            FileInputStream fileInStream = AppRegistry.context
                .openFileInput("childApps");
            ObjectInputStream inStream = new ObjectInputStream(fileInStream);
            
            AppRegistry.childApps = (LinkedList)inStream.readObject();
            inStream.close();

    		// restore the icon field
    		
    		for(Object object : AppRegistry.childApps)
    		{
    			AppInfo appInfo=(AppInfo)object;
    			Drawable icon=AppRegistry.resolveIcon(appInfo.getPackageName(),appInfo.getLabel());
    			appInfo.setIcon(icon);
    		}
            
        } 
        catch (FileNotFoundException e)
        {
            // Create the object
            AppRegistry.childApps = new LinkedList();

            AppInfo appInfo;
            appInfo=new AppInfo("integrated",AppRegistry.browserLabels[0],AppRegistry.context.getResources().getDrawable(R.drawable.browser));


            AppRegistry.childApps.add(appInfo);


        } 
        catch (StreamCorruptedException e) 
        {
        	// As for cards, a failed read leaves childApps as it was, or the first-run list.
        	e.printStackTrace();
        } 
        catch (IOException e) 
        {
        	e.printStackTrace();
		} 
        catch (ClassNotFoundException e) 
        {
        	e.printStackTrace();
		}
        // Covers a read failure before any list was set, so after this call childApps is never
        // null.
        if (AppRegistry.childApps == null)
        {
            AppRegistry.childApps = new LinkedList();
            AppRegistry.childApps.add(new AppInfo("integrated",AppRegistry.browserLabels[0],AppRegistry.context.getResources().getDrawable(R.drawable.browser)));
        }
    }
    
    /**
     * Queries again with the package stored earlier. The result replaces allApps with a new list,
     * so code still holding the old list does not see the change.
     */
    public static void reloadAllApps()
    {
        // List all apps

        AppRegistry.loadAllApps(ownPackage);
    }

}
