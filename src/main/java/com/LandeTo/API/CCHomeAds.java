/*
 * Fetches a list of house ads from a server, keeps the entries whose target app is not installed,
 * downloads each ad picture to external or internal storage, and opens CCHomeAdsActivity to show
 * one. loadHomeAds starts the flow. It calls init, checks the network and storage, records the
 * time and calls getAdsInfo, which parses the list on a worker thread and then calls showLogoAds
 * and downloadAllAds. All state is static and shared across threads: the ad list, the current
 * index, the storage folder and the button rectangles. showHomeAdsInGame later picks a random
 * downloaded ad, gated by a per-key remaining count and a delay since the last show.
 */
package com.LandeTo.API;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CCHomeAds {
	/**
	 * One ad entry built from a server record; mIsDownloading is set and cleared under a lock on
	 * this class in downloadAllAds, so one picture is fetched by only one thread at a time.
	 */
	protected static class CAdsInfo
	{
		public String mPictureUrl="";
		public String mFreeAdsUrl="";
		public String mTargetPackageName="";
		public String mFileName="";
		public int mAdsShowRange =0;
		public int mAdsShowValidRange =0;
		public int mAdsShowTime =0;
		public long mAdsStartTime ;
		public boolean mIsDownloading=false;
		/**
		 * Default of 10,000,000 shows.
		 */
		public int mAdsShowCount=(int)(1e7);

		public CAdsInfo()
		{
		}
	}
	public final static boolean InterstitialTestMode = false;
	public final static String FolderName = "temp";
	public final static int PictureBuffLen = 30*1024;
	protected static ArrayList<CAdsInfo> pAdsInfoList;//广告列表
	public static String HostHeadUrl="";
	/**
	 * Built while HostHeadUrl is still empty, so it holds only the path until loadHomeAds rebuilds
	 * both with the https host.
	 */
	public static String ServerUrl = HostHeadUrl+"/w/BasCount/adAll?pd=";
	public static Activity mActivity;
	public static String mPackageName;
	public static Random mRandom = new Random();
	public static Calendar mCalendar;//当前系统时间
	public static int mCurAdsIndex = 0;
	/**
	 * Stays null when external storage is not mounted; every file helper then falls back to the
	 * app's private files directory.
	 */
	public static String mFileFolderPath;
	/**
	 * Scratch value reused by getAdsInfo for each entry and cleared on a failed download.
	 */
	public static String mFileName ;
	public static boolean mIsVisible=false;//广告是否可见

 	public static final long ConnectTime = 4500;
 
	/**
	 * Must run before any other helper, since they use mActivity and pAdsInfoList; a second call
	 * replaces the list and drops earlier entries.
	 */
	protected static final void init(Activity pActivity )
	{
		mActivity = pActivity;
		mRandom.setSeed(System.nanoTime());
		mPackageName= pActivity.getApplication().getPackageName();
		pAdsInfoList = new ArrayList<CAdsInfo> ();
  	}
	protected static boolean isNetWorkAvailable(Context context) 
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		if( info!=null && info.isConnected() )
			return true;
		else
			return false;

	}
 	/**
 	 * The constructor takes left, top, right, bottom, which is not the order the fields are
 	 * declared in.
 	 */
 	public static class CRect
	{
		public int top;
		public int left;
		public int right;
		public int bottom;
		public CRect( int l,int t,int r,int b)
		{	top =t;
			left =l;
			right=r;
			bottom=b;
		}
	}
 
	/**
	 * Default button areas; getAdsInfo overwrites them from each kept record, so the last record
	 * added wins.
	 */
	public static CRect mCloseBtn = new CRect(274, 6, 313, 43);
	public static CRect mFreeAdsBtn = new CRect(12, 428, 106, 467);

	public static boolean mIsAmazonPlatform=false;

	public static boolean mClientVisible=true;

	//==================================================================================
	//				外部接口
	//==================================================================================
	public static final void setHomeAdsVisible( boolean visible )
	{
		mClientVisible = visible;
	}

	/**
	 * Clamps mCurAdsIndex into the list's range and writes it back, so later reads see the fixed
	 * index; returns null when the list is missing or empty.
	 */
	public static final CAdsInfo getCurAdsInfo()
	{
		CAdsInfo pInfo = null;
		if( pAdsInfoList!=null  )
		{
			if( mCurAdsIndex  >= pAdsInfoList.size() )
				mCurAdsIndex = pAdsInfoList.size()-1;

			if( mCurAdsIndex <0 )
				mCurAdsIndex =0;

			if( pAdsInfoList.size()!=0 )
				pInfo = pAdsInfoList.get(mCurAdsIndex);
		}
		return pInfo;
	}

	//==================================================================
	//					内部操作
	//==================================================================

	protected static final boolean chkExternalFileIsExist( String fileName )
	{
		boolean bResult =false;
		File pFile = new File(fileName);
		// A zero-length file counts as absent, so an empty or aborted download is fetched again.
		if( pFile!=null&&pFile.exists()&&pFile.length()!=0 )
			bResult = true;

		return bResult;
	}
	protected static final void deleteFile( String fileName )
	{
		File pFile = new File(fileName);
		if( pFile!=null&& pFile.exists() )
		{
			pFile.delete();
		}
	}
	/**
	 * Besides answering whether storage is mounted, sets mFileFolderPath as a side effect and
	 * creates the folder if needed; returns true even if mkdirs fails.
	 */
	protected static final boolean isStorageExit( String pTempFolder )
	{
		boolean bResult=false;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  //判断sd卡是否存在
		if( sdCardExist )
		{
			File sdDir = null;
			sdDir = Environment.getExternalStorageDirectory();//获取跟目录
			mFileFolderPath =sdDir.getPath()+"/"+pTempFolder;
			File pTempFile =  new File( mFileFolderPath);
			if( !pTempFile.exists() )
			{
				pTempFile.mkdirs();
			}
			bResult=true;
		}
		return bResult;
	}

	protected static final void adOutFlow( String pPackName )
	{
		String pHostUrl = HostHeadUrl+"/w/BasCount/adoutflow?pd="+pPackName;
		CCWebConn.connectServer( mActivity,pHostUrl);
	}
	protected static final void adInFlow( String pPackName )
	{
		String pHostUrl = HostHeadUrl+"/w/BasCount/adinflow?pd="+pPackName;
		CCWebConn.connectServer( mActivity,pHostUrl);
	}

	public static final boolean chkFileIsExist( String fileName ){
		// Starts at true; only the private-storage branch can turn a missing file into false,
		// through the exception from openFileInput.
		boolean bResult=true;
		if( mFileFolderPath!=null )
		{
			bResult =chkExternalFileIsExist( mFileFolderPath+"/"+fileName );
		}
		else
		{
			FileInputStream pFile=null;
			try {
				pFile = mActivity.openFileInput(fileName);
				if( pFile == null  )
					bResult =false;
				else
					pFile.close();
			} catch (Exception e) {
				e.printStackTrace();
				bResult =false;
			}
		}
		return bResult;
	}
	protected static final boolean chkApkIsInstalled( String pPackName   )
	{
		boolean bIsInstalled = false;
  		List<PackageInfo> packages = mActivity.getPackageManager().getInstalledPackages(0);
		for(int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if( packageInfo.packageName.equals(pPackName) )
			{
				bIsInstalled = true;
				break;
			}
		}	
 		return bIsInstalled;
	}
	/**
	 * Writes to the shared folder path when one exists, else to the private file named fileName.
	 * Each read fills up to 30 KB; a short read is copied into an exact-size array so no stale
	 * bytes from the previous read are written.
	 */
	protected static final void downloadAdsPicture(String urlStr, String fileName , int pIndex )
	{
		OutputStream output=null;
		InputStream input=null;
		try
		{
 			URL url = new URL(urlStr);
 			File pFile = new File(fileName);
 		    if( mFileFolderPath==null )
  		    {
		    	output = mActivity.openFileOutput(fileName,Context.MODE_WORLD_READABLE );
  		    }
		    else
		    	output = new FileOutputStream(pFile);
  		    	
		    url.openConnection();  
	    	input = url.openStream(); 
	    	
        	byte[] temp = new byte[PictureBuffLen ];
        	int readLen=0;
 	    	do
        	{
	    		readLen = input.read(temp);
	    		if( readLen ==-1 )
	    		{
	    			temp = null;
	    			break;
	    		}
				if( readLen < temp.length )
				{
					byte[] temp2 = new byte[readLen];
					System.arraycopy(temp, 0, temp2, 0, readLen);
					output.write(temp2);
    			}
				else
    				output.write(temp);
			}while(true);
	    	Log.d("TAG", " c ");
  	    	output.flush();
	    	input.close();
	    	output.close();
 	    	
	    	// Only the first ad in the list may trigger a show after its download. Example: range
	    	// 10 and valid range 3 give a value in 0..9, shown on 0, 1 or 2, a 30% chance. A range
	    	// of 0 makes nextInt throw, which lands in the catch below.
	    	CAdsInfo pInfo = pAdsInfoList.get(pIndex);
   	    	if( pInfo!=null )
	    	{
  	    		pInfo.mIsDownloading =false;
  	    		if( pIndex!=0 )
	    			return;

  	    		int value = mRandom.nextInt( pInfo.mAdsShowRange );
	    		int shownum = value % pInfo.mAdsShowRange;
	    		if( shownum  < pInfo.mAdsShowValidRange )
	    		{
	    			if( mClientVisible )
	    				showLogoAds(pIndex);
	    		}

	    	}
 		} 
		catch (Exception e) 
		{
	    	e.printStackTrace();
	    	mFileName = "";
	    	// Clearing the flag lets a later downloadAllAds retry this entry.
	    	pAdsInfoList.get(pIndex).mIsDownloading =false;
		}
		finally
		{
			try
			{
				if( input!=null )
					input.close();
				if( output!=null )
					output.close();
			}
			catch (Exception e)
			{
			}
		}
		}
	protected static final void downloadAllAds()
	{
		if( pAdsInfoList!=null && pAdsInfoList.size()!=0 )
		{
			// Downloads run one after another on this single thread; the check and the flag set
			// share one lock so a concurrent call skips entries already claimed.
			Thread pthread = new Thread()
			{
				public void run()
				{
					for( int i=0;i<pAdsInfoList.size();i++ )
					{
						CAdsInfo pInfo = pAdsInfoList.get(i);
						boolean bDownload = false;
						synchronized( CAdsInfo.class )
						{
							// An entry is fetched only when its stored picture does not decode and
							// no other thread is fetching it.
							if( pInfo!=null && !chkPicValid(pInfo.mFileName ) && !pInfo.mIsDownloading )
							{
								pInfo.mIsDownloading =true;
								bDownload = true;
							}
						}
						if( bDownload )
							downloadAdsPicture( pInfo.mPictureUrl, pInfo.mFileName , i );
					}
				}
			};
			pthread.setName("loading" );
			pthread.start();
		}
	}
	protected static void recordSystemDate()
	{
		mCalendar=Calendar.getInstance();
	}
	public static final void loadHomeAds(Activity pActivity,String pServer)
	{
		// Both URLs are rebuilt here because ServerUrl was fixed when the class loaded.
		HostHeadUrl = "https://" + pServer;
		ServerUrl   = HostHeadUrl+"/w/BasCount/adAll?pd=";
		init( pActivity  );
		if( isNetWorkAvailable(  pActivity ) )
		{
	 		// Must precede getAdsInfo, which bakes mFileFolderPath into each stored file name.
	 		isStorageExit( FolderName );
			// Sets the reference time that chkIsAllowShowAds compares against.
			recordSystemDate();
			getAdsInfo( );
		}
		else
		{
  		  	Log.d( "TAG" , "net error!");
   		  	CCUserInfo.initAdmobAdDefault();
 		}
		
	}
	public static final void loadHomeAdsAmazon(Activity pActivity,String pServer)
	{
		mIsAmazonPlatform=true;
		loadHomeAds( pActivity,pServer);
    }
	protected static final void getAdsInfo()
	{
 		Thread pthread = new Thread()
		{
			public void run() 
			{
				// The request is tried twice; if both return null, only the default ad setup runs.
				List lstPacks = (List)HttpClient.doRequest2Object(ServerUrl+mPackageName);
				if( lstPacks==null )
				{
					lstPacks = (List)HttpClient.doRequest2Object(ServerUrl+mPackageName);
					if( lstPacks == null )
					{
						CCUserInfo.initAdmobAdDefault();
	    				return;
					}
				}
				
				int API_LEVEL=Integer.parseInt(Build.VERSION.SDK);
				try
    			{
    				int len = lstPacks.size();
    				for( int i=0;i<len;i++)
    				{
    					Map<String,String> pPackInfo = (Map<String,String>) lstPacks.get(i);
  	    				// A record whose flag is not "1" hides the ads and stops the loop, so
  	    				// later records are ignored; the first record's info is still passed on.
  	    				if( "1".equals( pPackInfo.get("flag") ) == false )
    					{
    		    			mIsVisible = false;
     		    			if( i==0 )
    		    			{
     		    				String info = pPackInfo.get("info");
    		    				if( info!=null )
    		    				{
    		    					CCUserInfo.parseCommand(info);
    		    				}
    		    			}
  		    				break;
    					}
 	    				mIsVisible=true;

    		    		if( i==0 )
    		    		{
    		    			String info = pPackInfo.get("info");
    		    			if( info!=null )
    		    			{
    		    				CCUserInfo.parseCommand(info);
    		    			}
    		    		}
  		    		
    		    		// "v" is the lowest API level for the ad; newer-only ads are skipped on
    		    		// this device.
    		    		int curapilev = Integer.parseInt(pPackInfo.get("v"));
    		    		if( curapilev > API_LEVEL )
     		    			continue;

    		    		String freeurl =pPackInfo.get("freeurl");
    		    		String packageName = "";
  		    			// The target package is whatever follows the last "id=" in the free URL,
  		    			// or the last "?p=" on the Amazon platform.
  		    			if( !mIsAmazonPlatform )
    		    			packageName = freeurl.substring(freeurl.lastIndexOf("id=")+3 );//id 取包名
    		    		else
    		    		{
    		    			int nFrom = freeurl.lastIndexOf("?p=")+3 ;
    		    			packageName = freeurl.substring( nFrom);//?p= 取包名
    		    		}

    		    		if( !chkApkIsInstalled(packageName)  )
    		    		{
    		    			CAdsInfo pInfo = new CAdsInfo();
 
    		    			pInfo.mFreeAdsUrl=freeurl;
    		    			pInfo.mTargetPackageName=packageName;
     		    			pInfo.mPictureUrl=pPackInfo.get("adurl");
    		    			// The picture's last path segment, cut at its first dot, gets ".pkg":
    		    			// an adurl ending in "banner.png" becomes "banner.pkg".
    		    			mFileName = pInfo.mPictureUrl.substring(pInfo.mPictureUrl.lastIndexOf("/")+1);

    		    			mFileName = mFileName.substring( 0 ,mFileName.indexOf('.') );
    		    			mFileName+=".pkg";
    		    			if( mFileFolderPath!=null )
    		    				pInfo.mFileName =mFileFolderPath+"/"+mFileName;
    		    			else
    		    				pInfo.mFileName = mFileName;
    		    			
    		    			String temp = pPackInfo.get("art");
    		    			// "art" holds range, valid range and show time; "10,3,5" gives a
    		    			// 3-in-10 chance per roll. A missing field or part throws and ends
    		    			// parsing for all later records.
    		    			String[] parts = temp.split( "," );
    		    			pInfo.mAdsShowRange    =Integer.parseInt( parts[0] ); 
    		    			pInfo.mAdsShowValidRange=Integer.parseInt( parts[1] );
    		    			pInfo.mAdsShowTime     =Integer.parseInt( parts[2] );
    		    			mCurAdsIndex    =0;
    		    			pAdsInfoList.add(pInfo);
    	    
    		    			temp = pPackInfo.get("closepos");
    		    			parts = temp.split(",");
    		    			mCloseBtn.left= Integer.parseInt(parts[0]);
    		    			mCloseBtn.top =Integer.parseInt(parts[1]);
    		    			mCloseBtn.right =Integer.parseInt(parts[2]);
    		    			mCloseBtn.bottom =Integer.parseInt(parts[3]);
    		    			

    		    			temp = pPackInfo.get("freepos");
    		    			parts = temp.split(",");
    		    			mFreeAdsBtn.left= Integer.parseInt(parts[0]);
    		    			mFreeAdsBtn.top =Integer.parseInt(parts[1]);
    		    			mFreeAdsBtn.right =Integer.parseInt(parts[2]);
    		    			mFreeAdsBtn.bottom =Integer.parseInt(parts[3]);
   		    			}
    		    		}

					// Runs once the list is built; with no pictures on disk yet, showLogoAds
					// itself starts the downloads as well.
					showLogoAds(0);
					downloadAllAds();
		  		
					// The default ad setup runs on success and on failure alike.
					CCUserInfo.initAdmobAdDefault();
				}catch(Exception e)
    			{
    				e.printStackTrace();
    		      	CCUserInfo.initAdmobAdDefault();
    			}
       		}
		};
		pthread.start();
	}
	protected static boolean chkPicValid( String fileName )
	{
		// Returns true only when the file decodes to a bitmap; a thrown exception is logged and
		// leaves the result at true.
		boolean bResult = true;
		try {
	 		Bitmap bitmap;
	 		if( mFileFolderPath!=null )
	 			bitmap = BitmapFactory.decodeFile(fileName);
	 		else
	 			bitmap = BitmapFactory.decodeFile(mActivity.getFilesDir().getAbsolutePath()+"/"+fileName);
			if( bitmap==null )
				bResult =false;
  			else
				bitmap.recycle();//垃圾回收掉
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	
	/**
	 * Requires status key 0 to be on and the server list to be visible. If the picture is ready it
	 * rolls the show chance and opens the ad activity at index 0; otherwise it starts the
	 * downloads.
	 */
	protected static void showLogoAds( int pIndex )
	{
		try
		{
			if( CCUserInfo.isStatusOfHomeInterstitialAd(0)==false )
				return ;

			if( !mIsVisible )
				return;
  			if( pAdsInfoList==null || pAdsInfoList.size()==0 )
  				return;
  			
    		if( pIndex>=pAdsInfoList.size() )
    			pIndex = pAdsInfoList.size()-1;
 			if( pIndex <0 )
    			pIndex =0;
 		
 			CAdsInfo pInfo = pAdsInfoList.get(pIndex);
			if( pInfo!=null   )
			{
  				if( chkPicValid(pInfo.mFileName) )
				{
					int value = mRandom.nextInt( pInfo.mAdsShowRange );
					int shownum = value % pInfo.mAdsShowRange;
					if( shownum  < pInfo.mAdsShowValidRange && mClientVisible )
					{
 						mCurAdsIndex=0;
						Intent intent = new Intent(mActivity, CCHomeAdsActivity.class);
						mActivity.startActivity(intent);
  					}
				}
   				else
   					downloadAllAds();
  			}
	
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Needs mCalendar set by recordSystemDate first. Any change of year, month, day or hour allows
	 * a show. Within the same hour, recorded 10:05:50 and now 10:07:10 give 60*2 + (10-50) = 80
	 * seconds, compared against the key's delay.
	 */
	protected static boolean chkIsAllowShowAds(  int pKeyValue  )
	{
		boolean bIsShowOK=false;
		if( !CCUserInfo.isStatusOfHomeInterstitialAd( pKeyValue ) )
			return false;
 		Calendar pCalendar=Calendar.getInstance();

		if( pCalendar.get(Calendar.YEAR) != mCalendar.get(Calendar.YEAR) )
			bIsShowOK=true;
		else if( pCalendar.get(Calendar.MONTH) != mCalendar.get(Calendar.MONTH) )
			bIsShowOK=true;
		else if( pCalendar.get(Calendar.DAY_OF_MONTH) != mCalendar.get(Calendar.DAY_OF_MONTH) )
			bIsShowOK=true;
		else if( pCalendar.get(Calendar.HOUR_OF_DAY) != mCalendar.get(Calendar.HOUR_OF_DAY) )
			bIsShowOK=true;
		else
		{
			long timediff = 60*(pCalendar.get(Calendar.MINUTE) - mCalendar.get(Calendar.MINUTE));
			timediff += pCalendar.get(Calendar.SECOND) - mCalendar.get(Calendar.SECOND);
			if( Math.abs(timediff) >= CCUserInfo.getShowDelayOfHomeInterstialAd(pKeyValue)   )
			{
				bIsShowOK =true;//可以跳出广告了
			}
		}
		return bIsShowOK;
	}
	
	protected  static  void showHomeAdsInGame(   int pKey )
	{
   		// Per-key number of shows left; nothing happens once it reaches zero.
   		int pGameItemsCount = CCUserInfo.getTotalOfHomeInterstialAd(pKey);
  		if( pGameItemsCount > 0 ){
   			if( !chkIsAllowShowAds( pKey ) ) return;
  			if( pAdsInfoList==null  ) return;
 			// Resetting the time here restarts the delay even when no ad ends up shown.
 			recordSystemDate();

    		int nCount = pAdsInfoList.size();
			if( nCount ==0 )
				return ;
			int nStart = Math.abs( mRandom.nextInt(nCount) )  % nCount;//随机一个广告用
			if( nStart<0 )
				nStart=0;
			else if( nStart >= nCount )
				nStart=nCount-1;

			int nIndex =nStart;
			// try each ad once, starting from the random one, until one with a valid picture is found
			do
			{
				CAdsInfo pInfo = pAdsInfoList.get(nIndex);
				if( pInfo!=null && chkPicValid(pInfo.mFileName) )
				{
    				int value = mRandom.nextInt( pInfo.mAdsShowRange );
    				int shownum = value % pInfo.mAdsShowRange;

    				if( shownum  < pInfo.mAdsShowValidRange )
					{
    					mCurAdsIndex = nIndex;
						// The remaining count drops only when an ad is actually opened; a failed
						// roll on the first valid picture still ends the search.
						CCUserInfo.setTotalOfHomeInterstialAd( pKey, pGameItemsCount-1);
						Intent intent = new Intent(mActivity, CCHomeAdsActivity.class);
						mActivity.startActivity(intent);
					}
  					return;
				}
				nIndex = (nIndex+1) % nCount;
			}while( nIndex != nStart );
      	}
    	}
    	/**
    	 * Uses key 1 and swallows any exception, so a bad ad state cannot crash the calling game
    	 * code.
    	 */
    	public static void showHomeAdsInGame( )
    	{
    		try
    		{
     			showHomeAdsInGame( 1 );
	     	}catch(Exception e)
    		{
    			e.printStackTrace();
   			}
     	}
 	}
