/*
 * Static helpers for an app-manager UI: view animations, window and status-bar styling, launching
 * and installing other packages, reading their sizes, file-type checks, and small string and time
 * conversions. The class is abstract and every member is static, so it is used without instances.
 * Launching first asks the PackageManager for a launch intent, then falls back to scanning the
 * package's main activities and, if several qualify, shows a chooser dialog. Size data is written
 * into the passed AppInfo, either through a reflective observer callback or through
 * StorageStatsManager. The extension checks read their lists from ServerHolder.instance, and
 * getMimeType fills the shared MimeTypes.types map the first time it is called.
 */
package app.adb;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.l0_2;

import com.cj888.top.R;
import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.HomeActivity;

import app.ui.AppStartDialog;
import display.WindowParamsHelper;
import app.devicelist.AppEntry;
import app.devicelist.AppInfo;
import statusbar.StatusBarHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

public abstract class AppUtils{
	/**
	 * Declared without an initializer, so it is null until some code assigns it.
	 */
	public static Stack<Activity> stack;
	/**
	 * A single shared instance, created when the class loads.
	 */
	public static final RootState rootState=new RootState();
	/**
	 * 上下震动动画
	 * @param duration 动画时长(毫秒)
	 * @param view 要震动的view
	 */ 
	public static void shakeVertical(int duration,View view) { 
		// translationX is held at 0 so that only the vertical track moves the view.
		ObjectAnimator animation1=ObjectAnimator.ofFloat(view,"translationX",new float[]{0.0f,0.0f}); 
		// Keyframes in pixels: the view moves down to 15 and back to 0, so it ends where it
		// started.
		ObjectAnimator animation2=ObjectAnimator.ofFloat(view,"translationY",new float[]{0.0f,10f,15f, 10f,0.0f}); 
		AnimatorSet set=new AnimatorSet(); 
		set.setDuration(duration);
		set.setInterpolator(new l0_2(3));
		set.playTogether(animation1, animation2);
		set.start();
	}

	/**
	 * 左右震动动画
	 * @param duration 动画时长(毫秒)
	 * @param view 要震动的view
	 */ 
	public static void shakeHorizontal(int duration,View view) { 
		// Mirror of shakeVertical: the horizontal track carries the 0, 10, 15, 10, 0 pixel
		// keyframes and translationY stays at 0.
		ObjectAnimator animation1=ObjectAnimator.ofFloat(view,"translationX",new float[]{0.0f,10f,15f, 10f,0.0f}); 
		ObjectAnimator animation2=ObjectAnimator.ofFloat(view,"translationY",new float[]{0.0f,0.0f}); 
		AnimatorSet set=new AnimatorSet(); 
		set.setDuration(duration);
		set.setInterpolator(new l0_2(3));
		set.playTogether(animation1, animation2);
		set.start();
	}
	
	public static void scaleBounce(View view) {
        // Shrinks the view to 80% on both axes and restores it to full size over a fixed 100 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

	/**
	 * type picks the bar mode: 0 is immersive full screen, 1 is a translucent status bar with
	 * padding equal to the status bar height, 2 and 4 clear the translucent flags, and 3 hides
	 * only the status bar. Any other value changes no flags and still gets cutout handling and
	 * zero padding.
	 */
	public static void setStatusBarStyle(Window window,Context activity,int type,boolean skipPadding){
		// Before Lollipop every type simply hides both bars, and the early return skips the cutout
		// and padding steps below.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);
			return;
		} else {
			if(type==0){
				window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

				// IMMERSIVE_STICKY with HIDE_NAVIGATION and FULLSCREEN keeps both bars hidden; a
				// swipe shows them only briefly.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}else
				if(type==1){
				// setTranslucentStatus adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS first;
				// FLAG_TRANSLUCENT_STATUS is then added on top, so content draws under the status
				// bar.
				setTranslucentStatus(window);
					window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				
					window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				

				// Clears any earlier system UI visibility flags, such as the immersive ones set by
				// type 0.
				window.getDecorView().setSystemUiVisibility(0);
			}else if(type==2||type==4){
				
				setTranslucentStatus(window);
					window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				
				window.getDecorView().setSystemUiVisibility(0);
			}else if(type==3){
				setTranslucentStatus(window);
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				// Hides only the status bar; the navigation bar stays visible.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}

		}
		// From Android P the window attributes are changed by WindowParamsHelper and must be set
		// back on the window to take effect.
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = window.getAttributes();
			WindowParamsHelper.applyDisplayCutout(lp);
			window.setAttributes(lp);
		}
		if(!skipPadding){
			if (type == 4) {
				// The window must contain a view with id v_root, or findViewById returns null
				// here. Type 4 gets a fixed 50 px top inset.
				window.findViewById(R.id.v_root).setPadding(0,50,0,0);
			} else {
				int statusBarHeight = 0;
				// Only type 1 draws under the status bar, so only it needs the system
				// status_bar_height dimension. If the lookup fails, the padding stays 0.
				if(type==1){try {
					int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
					if (id > 0) {
						statusBarHeight = activity.getResources().getDimensionPixelSize(id);
					}
				} catch (Exception ig) {
				}}
				window.findViewById(R.id.v_root).setPadding(0,statusBarHeight,0,0);
			}
		}
	}
	

	public static void setTranslucentStatus(Window window) {
	
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed so the window, not the system, paints the
		// bar backgrounds before StatusBarHelper styles them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			StatusBarHelper.styleStatusBar(window);
			StatusBarHelper.styleNavigationBar(window);
		}
	}
	
	/**
	 * activity is used only as the owner of the chooser dialog; every start goes through context2,
	 * so the flags include FLAG_ACTIVITY_NEW_TASK. Any exception while resolving or starting ends
	 * in a generic toast.
	 */
	public static void launchApp(Activity activity,final Context context2,AppInfo appInfo){//启动程序
		if(!appInfo.enabled){
			// A disabled app is not launched at all; a toast is shown instead.
			Toaster.show("\u6b64\u5e94\u7528\u5df2\u88ab\u7981\u7528\u65e0\u6cd5\u6253\u5f00");
			return;
		}
		PackageManager pm = context2.getPackageManager();
		String packageName=appInfo.packageName;
		try {
			Intent launchIntentForPackage = pm.getLaunchIntentForPackage(packageName);
			if(launchIntentForPackage!=null){
				launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context2.startActivity(launchIntentForPackage);
			}else{
				String mainActivityName="";
				// Both settings packages are mapped straight to a fixed activity name instead of
				// being scanned.
				if(packageName.equals("com.android.settings")){
					mainActivityName="com.android.settings.Settings";
				}else if(packageName.equals("com.android.tv.settings")){
					mainActivityName="com.android.tv.settings.MainSettings";
				}else{
					Intent i=new Intent(Intent.ACTION_MAIN);
					i.setPackage(packageName);
					// Lists every ACTION_MAIN activity in the target package, not only launcher
					// ones.
					List<ResolveInfo> resolves = pm.queryIntentActivities(i, PackageManager.MATCH_ALL);
					ArrayList<AppEntry> appEntries=new ArrayList<>();
					for(ResolveInfo ri:resolves){
						ActivityInfo activityInfo = ri.activityInfo;
						ApplicationInfo applicationInfo2 = activityInfo.applicationInfo;
						// Only exported activities can be started from outside the package, and
						// names containing '$' (nested classes) are skipped.
						if(activityInfo.exported&& !activityInfo.name.contains("$")) {
							// The first candidate with priority above 0 is started at once, so the
							// scan stops before the remaining entries are collected.
							if(ri.priority>0){
								Intent intent = new Intent();
								ComponentName cn = new ComponentName(packageName, ri.activityInfo.name);
								intent.setComponent(cn);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context2.startActivity(intent);
								return;
							}
							// The filter checks the application label, but the stored entry uses
							// the activity's own label and icon.
							if(!applicationInfo2.loadLabel(pm).toString().isEmpty()){//过滤名称为空的应用
								Log.e("\u5e94\u7528",ri.activityInfo.loadLabel(pm)+"\uff1a"+applicationInfo2.packageName+"/"+ri.activityInfo.name);
								appEntries.add(new AppEntry(ri.activityInfo.loadIcon(pm),ri.activityInfo.loadLabel(pm).toString(),applicationInfo2.packageName,ri.activityInfo.name));
							}
						}
					}
					// With one candidate it is launched directly below; with several the user
					// picks in AppStartDialog; with none mainActivityName stays empty and a toast
					// is shown.
					if(appEntries.size()==1){
						mainActivityName=appEntries.get(0).activityName;
					}else{
						if(appEntries.size()>1){
							new AppStartDialog(activity,context2,appEntries).show();
							return;
						}
					}
				}
				if (mainActivityName.isEmpty()) {
					Toaster.show("\u6b64\u5e94\u7528\u65e0\u4e3b\u754c\u9762");
				} else {
					Intent intent = new Intent();
					ComponentName cn = new ComponentName(packageName, mainActivityName);
					intent.setComponent(cn);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context2.startActivity(intent);
				}
			}
		}catch(Exception e){
			Toaster.show("\u6b64\u5e94\u7528\u65e0\u6cd5\u6253\u5f00");
		}
	}
	
	/**
	 * 引导系统用户选择默认桌面
	 */
	public static void openDefaultHomeSettings(Context context2) {
		// The filter and intent both describe ACTION_MAIN with CATEGORY_HOME, which is how a home
		// screen is matched.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		Intent intent=new Intent(filter.getAction(0));
		intent.addCategory(filter.getCategory(0));
		final Intent intent2=new Intent();
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Opens an inner activity of the system settings package directly, passing this package
		// and HomeActivity as the preferred home component. Exceptions from startActivity are not
		// caught here.
		intent2.setClassName("com.android.settings", "com.android.settings.Settings$PreferredSettingsActivity");
		intent2.putExtra("preferred_app_package_name", context2.getPackageName());
		intent2.putExtra("preferred_app_class_name", HomeActivity.class.getName());
		intent2.putExtra("is_user_confirmed", true);
		intent2.putExtra("preferred_app_intent", intent);
		intent2.putExtra("preferred_app_intent_filter", filter);
		intent2.putExtra("preferred_app_label", "\u9ed8\u8ba4\u684c\u9762\u8bbe\u7f6e");//弹出设置时，显示的应用名称
		context2.startActivity(intent2);
	}

	public static boolean canResolveIntent(Context context2,Intent i2){
		// True when at least one activity matches the intent.
		return context2.getPackageManager().queryIntentActivities(i2, PackageManager.GET_ACTIVITIES).size()>0;
	}

	/**
	 * 暂时禁用view的点击，delay毫秒后执行回调
	 */

	public static void disableClickTemporarily(int delay,final View view){
		view.setClickable(false);
		new Handler().postDelayed(new androidx.activity.DeferredTask(18,view),delay);
    }
	/**
	 * 暂时禁用view的点击500毫秒
	 */
	public static void disableClick(View view){
		disableClickTemporarily(500,view);
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable must report a positive intrinsic width and height; Bitmap.createBitmap
        // throws IllegalArgumentException for sizes of 0 or below, such as the -1 a plain color
        // drawable reports.
        int width = drawable.getIntrinsicWidth();   // 获取drawable固有的宽
        int height = drawable.getIntrinsicHeight(); // 获取drawable固有的高
        // Fully opaque drawables use RGB_565 (2 bytes per pixel); anything with transparency needs
        // ARGB_8888 (4 bytes) to keep alpha.
        Bitmap bitmap = Bitmap.createBitmap(width, height,drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);  //利用drawable固有的长宽创建空的bitmap对象
        Canvas canvas = new Canvas(bitmap);              // 利用bitmap对象生成画布
        drawable.setBounds(0, 0, width, height);    // 设置drawable的显示的边界
        drawable.draw(canvas);                           // 把Drawable内容画到画布中
        return bitmap;
    }
	
	
	
	/**
	 * Uses binary units, two decimals, and the largest unit the size reaches. For example, 1536
	 * gives "1.50K" and 3221225472 gives "3.00G". Sizes under 1024 are printed as a double, so 512
	 * gives "512.0b".
	 */
	public static String formatFileSize(long size){
		String rs;
	    DecimalFormat format = new DecimalFormat("0.00");
	    double m = 1024.0 * 1024.0 * 1024.0; //"G"
	    if (size >= m) {
	        rs=format.format(size / m) + "G";
	    }else{
	    	m= 1024.0 * 1024.0; //"M"
	    
	    if (size >= m) {
	        rs=format.format(size / m) + "M";
	    }else{
	    	m = 1024.0; //"K"
	    if (size >= m) {
	        rs= format.format(size / m) + "K";
	    }else
	    	rs= (double) size + "b";}}
	    return rs;
	}

	public static void queryPackageSize(Context c,AppInfo ai){
		try {
        // getPackageSizeInfo is not public API, so it is looked up by reflection. The sizes arrive
        // later on the StatsObserver callback rather than as a return value, and any failure,
        // including a missing method, is silently ignored.
        Method getPackageSizeInfo = PackageManager.class.getMethod(
                "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            getPackageSizeInfo.invoke(c.getPackageManager(), ai.packageName, new StatsObserver(ai));
		}catch (Exception done){}
    }

	/**
	 * Returns false instead of throwing when a check fails, for example with a SecurityException.
	 */
	public static boolean fileExists(File f){try{return f.exists(); }catch(Exception e){return false; }}
	
	public static boolean isReadWritable(File f){try{ return f.canRead() &&f.canWrite();}catch(Exception e){return false; }}

	
	/**
	 * 時間轉時間戳
	 * @p1 yyyy-MM-dd HH:mm 或 yyyy-MM-dd HH:mm:ss
	 * @return 毫秒，解析失败返回0
	 */
	public static long parseTime(String time){
		// A string with exactly one colon gets ":00" appended, so "10:30" becomes "10:30:00" and
		// fits the pattern with seconds.
		if(time.indexOf(':')==time.lastIndexOf(':')){
			time+=":00";
		}
		// Parsed in the device's default time zone; any parse failure returns 0.
		SimpleDateFormat d=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			Date date=d.parse(time);
			return date.getTime();
		}catch(Exception e){}
		return 0;
	}

	
	/**
	 * 時間戳轉時間
	 * @p1 秒(10位)或毫秒
	 * @return yyyy/MM/dd HH:mm
	 */
	
	public static String formatDateTime(long a){
		SimpleDateFormat d=new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// Values below 10,000,000,000 are taken as seconds and multiplied by 1000. For example,
		// 1,000 becomes 1,000,000 ms, while 20,000,000,000 is used as milliseconds unchanged.
		if(a<10000000000L){
			return d.format(new Date(a*1000));
		}else
			return d.format(new Date(a));
	}

	/**
	 * 取出start与end之间的内容，找不到时返回空字符串
	 */
	public static String substringBetween(String text,String start,String end){
		// Only the first occurrence of start is used, and end is searched for after it. For
		// example, "a[b]c" with "[" and "]" gives "b".
		int startIndex=text.indexOf(start);
		if(startIndex==-1){
			return "";
		}
		int from=startIndex+start.length();
		int endIndex=text.indexOf(end,from);
		if(endIndex==-1){
			return "";
		}
		return text.substring(from,endIndex);
	}

	/**
	 * 从html中依次取出每个app-card开头到</button>之间的内容
	 */
	public static ArrayList<String> parseAppCards(String html){
		ArrayList<String> cards=new ArrayList<>();
		String cardStart="<div class=\"app-card\">";
		String cardEnd="</button>";
		// Each pass cuts the consumed text off html, so the next indexOf finds the following card.
		// Parsing stops at the first card with no closing tag, and empty bodies are not added.
		do{
			int start=html.indexOf(cardStart);
			if(start==-1){
				return cards;
			}
			start+=cardStart.length();
			int end=html.indexOf(cardEnd,start);
			if(end==-1){
				return cards;
			}
			String card=html.substring(start,end);
			html=html.substring(end+cardEnd.length());
			if(!card.isEmpty()){
				cards.add(card);
			}
		}while(!html.isEmpty());
		return cards;
	}
	
	public static String getMimeType(File file){
		String type = "*/*";
		String fileName = file.getName();
		int index = fileName.lastIndexOf(".");
		if(index <= 0){
			return type;
		}
		// The key keeps its leading dot and is lowercased, so "Movie.MKV" looks up ".mkv".
		String end=fileName.substring(index,fileName.length()).toLowerCase(Locale.getDefault());
		Map mapMime=MimeTypes.types;
		// MimeTypes.types is shared and filled only when it is empty, so the table is built once
		// and reused by later calls.
		if(mapMime.size()==0){
			mapMime.put(".3gp", "video/3gpp");
			mapMime.put(".apk", "application/vnd.android.package-archive");
			mapMime.put(".asf", "video/x-ms-asf");
			mapMime.put(".avi", "video/x-msvideo");
			mapMime.put(".bin", "application/octet-stream");
			mapMime.put(".bmp", "image/bmp");
			mapMime.put(".c", "text/plain");
			mapMime.put(".chm", "application/x-chm");
			mapMime.put(".class", "application/octet-stream");
			mapMime.put(".conf", "text/plain");
			mapMime.put(".cpp", "text/plain");
			mapMime.put(".json", "text/plain");
			mapMime.put(".doc", "application/msword");
			mapMime.put(".docx", "application/msword");
			mapMime.put(".exe", "application/octet-stream");
			mapMime.put(".gif", "image/gif");
			mapMime.put(".gtar", "application/x-gtar");
			mapMime.put(".gz", "application/x-gzip");
			mapMime.put(".h", "text/plain");
			mapMime.put(".htm", "text/html");
			mapMime.put(".html", "text/html");
			mapMime.put(".jar", "application/java-archive");
			mapMime.put(".java", "text/plain");
			mapMime.put(".jpeg", "image/jpeg");
			mapMime.put(".jpg", "image/jpeg");
			mapMime.put(".js", "application/x-javascript");
			mapMime.put(".log", "text/plain");
			mapMime.put(".m3u", "audio/x-mpegurl");
			mapMime.put(".m4a", "audio/mp4a-latm");
			mapMime.put(".m4b", "audio/mp4a-latm");
			mapMime.put(".m4p", "audio/mp4a-latm");
			mapMime.put(".m4u", "video/vnd.mpegurl");
			mapMime.put(".m4v", "video/x-m4v");
			mapMime.put(".mov", "video/quicktime");
			mapMime.put(".mp2", "audio/x-mpeg");
			mapMime.put(".mp3", "audio/x-mpeg");
			mapMime.put(".flac", "audio/flac");
			mapMime.put(".mp4", "video/mp4");
			mapMime.put(".mpc", "application/vnd.mpohun.certificate");
			mapMime.put(".mpe", "video/mpeg");
			mapMime.put(".mpeg", "video/mpeg");
			mapMime.put(".mpg", "video/mpeg");
			mapMime.put(".mpg4", "video/mp4");
			mapMime.put(".mkv", "video/*");
			mapMime.put(".divx", "video/*");
			mapMime.put(".xvid", "video/*");
			mapMime.put(".flv", "video/*");
			mapMime.put(".rm", "video/*");
			mapMime.put(".4k", "video/*");
			mapMime.put(".ts", "video/*");
			mapMime.put(".m2ts", "video/*");
			mapMime.put(".swf", "video/*");
			mapMime.put(".dvr", "video/*");
			mapMime.put(".webm", "video/*");
			mapMime.put(".hevc", "video/*");
			mapMime.put(".vcd", "video/*");
			mapMime.put(".vob", "video/*");
			mapMime.put(".mpga", "audio/mpeg");
			mapMime.put(".msg", "application/vnd.ms-outlook");
			mapMime.put(".ogg", "audio/ogg");
			mapMime.put(".pdf", "application/pdf");
			mapMime.put(".png", "image/png");
			mapMime.put(".webp", "image/webp");
			mapMime.put(".kpg", "image/kpg");
			mapMime.put(".pps", "application/vnd.ms-powerpoint");
			mapMime.put(".ppt", "application/vnd.ms-powerpoint");
			mapMime.put(".pptx", "application/vnd.ms-powerpoint");
			mapMime.put(".prop", "text/plain");
			mapMime.put(".rar", "application/x-rar-compressed");
			mapMime.put(".7z", "application/x-7z-compressed");
			mapMime.put(".rc", "text/plain");
			mapMime.put(".rmvb", "audio/x-pn-realaudio");
			mapMime.put(".rtf", "application/rtf");
			mapMime.put(".sh", "text/plain");
			mapMime.put(".tar", "application/x-tar");
			mapMime.put(".tgz", "application/x-compressed");
			mapMime.put(".txt", "text/plain");
			mapMime.put(".wav", "audio/x-wav");
			mapMime.put(".wma", "audio/x-ms-wma");
			mapMime.put(".wmv", "audio/x-ms-wmv");
			mapMime.put(".wps", "application/vnd.ms-works");
			mapMime.put(".xml", "text/plain");
			mapMime.put(".xls", "application/vnd.ms-excel");
			mapMime.put(".xlsx", "application/vnd.ms-excel");
			mapMime.put(".z", "application/x-compress");
			mapMime.put(".zip", "application/zip");
			mapMime.put("", "*/*");
		}
		if (TextUtils.isEmpty(end)) {
			return type;
		}
		if (mapMime.keySet().contains(end)) {
			type = (String) mapMime.get(end);
		}
		return type;
	}
	
	public static Resources loadResourcesFromApk(Context c, String apkFile) {
		AssetManager assetManager;
		try {
			// addAssetPath is hidden API reached through reflection. Any failure, including the
			// AssetManager construction, returns null, so callers must check for null.
			assetManager = (AssetManager) AssetManager.class.newInstance();
			Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
			addAssetPath.invoke(assetManager, apkFile);
		} catch (Throwable e) {
			assetManager = null;
		}
		if (assetManager == null) {
			return null;
		}
		// The caller's display metrics and configuration are used so that the APK's resources
		// resolve the same density and locale qualifiers as the caller's.
		return new Resources(assetManager, c.getResources().getDisplayMetrics(),c.getResources().getConfiguration());
	}
	

    public static boolean isPathExisting(String path) {
        File file = new File(path);
		return fileExists(file);
    }


	public static void fillStorageStats(Context context,UUID uuid, AppInfo appInfo){

		try {
			StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
			// StorageStatsManager exists from API 26. On any exception the AppInfo size fields
			// keep their previous values.
			StorageStats stats=ssm.queryStatsForUid(uuid, appInfo.uid);//Android O（API 26）
			Log.e("\u8bfb\u53d6\u5360\u7528",appInfo.uid+" "+appInfo.label+" "+stats.getAppBytes()+" "+stats.getDataBytes()+" "+stats.getCacheBytes());
			long appBytes = stats.getAppBytes();
			long dataBytes = stats.getDataBytes();
			long cacheBytes = stats.getCacheBytes();
			appInfo.codeSize=appBytes;
			appInfo.dataSize=dataBytes;
			appInfo.cacheSize=cacheBytes;
			// totalSize holds the sum of app, data and cache bytes, for example 10 + 5 + 1 MB gives
			// 16 MB.
			appInfo.totalSize=appBytes+dataBytes+cacheBytes;//应用程序大小+数据大小+缓存大小

		}catch (Exception e){

		}
	}
	
	/**
	 * 检测能否读取应用的存储占用，Android O以下直接返回true
	 */
	public static boolean canQueryStats(Context context,UUID uuid, AppInfo appInfo){
		// Below Android O the query is skipped, so true means "not checked" there. From O on, true
		// means the query completed without throwing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				StorageStatsManager ssm= (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
				com.hjq.permissions.StorageStatsCompat.queryStatsForUid(ssm, uuid, appInfo.uid);
			}catch (Exception d3){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 检测字符串是否是安装包结尾
	 */
	public static boolean isApkFile(String name) {
		// The name is trimmed and lowercased, then each configured extension is matched as a "."
		// suffix. For example, " Foo.APK " matches "apk" if the list contains it.
		String str = name.trim();
		if (str.isEmpty()) {
			return false;
		}
		str = str.toLowerCase();
		for (String tmp : ServerHolder.instance.apkExtensions) {
			if (str.endsWith("." + tmp)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检测字符串是否是图片结尾
	 */
	public static boolean isImageFile(String name) {
		// Same matching as isApkFile, against the image extension list.
		String str = name.trim();
		if (str.isEmpty()) {
			return false;
		}
		str = str.toLowerCase();
		for (String tmp : ServerHolder.instance.imageExtensions) {
			if (str.endsWith("." + tmp)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 检测字符串是否是音频结尾
	 */
	public static boolean isAudioFile(String name) {
		// Same matching as isApkFile, against the music extension list.
		String str = name.trim();
		if (str.isEmpty()) {
			return false;
		}
		str = str.toLowerCase();
		for (String tmp : ServerHolder.instance.musicExtensions) {
			if (str.endsWith("." + tmp)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 检测字符串是否是视频结尾
	 */
	public static boolean isVideoFile(String name) {
		// Same matching as isApkFile, against the video extension list.
		String str = name.trim();
		if (str.isEmpty()) {
			return false;
		}
		str = str.toLowerCase();
		for (String tmp : ServerHolder.instance.videoExtensions) {
			if (str.endsWith("." + tmp)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * android版本号转名称
	 */
	public static String androidVersionName(int versionCode){
		// Maps an API level to its release name. Every level below 5 reads "1.0", and every level
		// above 36 reads "16+".
		if(versionCode < 5){
		  return "1.0";
		} else if(versionCode == 5){
			return  "2.0";
		} else if(versionCode == 6){
			return "2.0.1";
		} else if(versionCode == 7){
		  return  "2.1";
		} else if(versionCode == 8){
			return "2.2";
		} else if(versionCode == 9){
		  return  "2.3";
		} else if(versionCode == 10){
		  return  "2.33";
		} else if(versionCode == 11){
			return "3.0";
		} else if(versionCode == 12){
		   return "3.1";
		} else if(versionCode == 13){
			return "3.2";
		} else if(versionCode == 14){
			return "4.0";
		} else if(versionCode == 15){
		  return "4.0.3";
		} else if(versionCode == 16){
			return "4.1";
		} else if(versionCode == 17){
		  return  "4.2";
		} else if(versionCode == 18){
			return "4.3";
		} else if(versionCode == 19){
		  return  "4.4";
		} else if(versionCode == 20){
			return "4.4w";
		} else if(versionCode == 21){
		  return  "5.0";
		} else if(versionCode == 22){
			return "5.1";
		} else if(versionCode == 23){
			return "6.0";
		} else if(versionCode == 24){
		   return "7.0";
		} else if(versionCode == 25){
		  return "7.1";
		} else if(versionCode == 26){
			return "8.0";
		} else if(versionCode == 27){
		   return "8.1";
		} else if(versionCode == 28){
		   return "9.0";
		} else if(versionCode == 29){
		   return "10";
		} else if(versionCode == 30){
		   return "11";
		} else if(versionCode == 31){
		   return "12";
		} else if(versionCode == 32){
		   return "12+";
		} else if(versionCode == 33){
		   return "13";
		} else if(versionCode == 34){
		   return "14";
		} else if(versionCode == 35){
		   return "15";
		} else if(versionCode == 36){
		   return "16";
		}else if(versionCode > 36){
		   return "16+";
		}
		return "\u672a\u77e5";
	}

	public static void openApkFile(Context context,File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if( Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N){
			Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		}else{
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		try{
			// A failure to start, such as no installer activity, is swallowed.
			context.startActivity(intent);
		}catch(Exception e22){

		}
	}
	
public static void installApk(Context context,String path) {
	File file=new File(path);
	if(!file.exists()){
		return;
	}
	// The outer branch uses ServerHolder.instance.sdkVersion, while the inner one uses the running
	// Build.VERSION.SDK_INT. A missing file returns silently before either branch.
	if(ServerHolder.instance.sdkVersion>=Build.VERSION_CODES.N){	
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean haveInstallPermission;
			//Android O 应用安装
			haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
			// Without install permission the settings screen is opened for the user to allow it; the
			// installer is launched only when that screen can't be opened.
			if (!haveInstallPermission) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,Uri.parse("package:"+context.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The settings screen is opened only if some activity handles it. Otherwise, or if
				// starting it throws, the installer is opened directly.
				if (intent.resolveActivity(context.getPackageManager()) != null) {
					try{
						context.startActivity(intent);
					}catch(Exception e3){
						ToastUtils.show("\u6ca1\u6709\u6743\u9650\uff1a\u8bf7\u5141\u8bb8\u7ba1\u5bb6\u5b89\u88c5\u7b2c\u4e09\u65b9\u5e94\u7528\u7684\u6743\u9650");
						openApkFile(context,file);
					}
				} else {
					openApkFile(context,file);
				}
			} else {
				openApkFile(context,file);
			}
		} else {
			openApkFile(context,file);
		}

	} else {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		try {
			context.startActivity(intent);
		} catch (Exception e32) {
			e32.printStackTrace();
		}
	}
	}
	
}
