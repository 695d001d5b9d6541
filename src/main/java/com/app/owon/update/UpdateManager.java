/*
 * Checks a server's version XML for a newer app or patch build and reports each outcome to the
 * caller's Handler as integer message codes. checkAppUpdate and checkPatchUpdate fetch the XML
 * through PortalHttp, wrap the body in versionStream and pass it to handleVersionData, which
 * parses it with VersionParser into versionInfo and compares versions. On the app path,
 * showUpdateDialog lets the user start a DownloadThread that writes the APK under external storage
 * and posts progress to uiHandler, which then calls installApk. versionInfo must hold a parsed
 * "name" and "url" before any download starts, because getApkFile and DownloadThread both read it.
 */
package com.app.owon.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.app.mysmarthome.R;
import com.app.owon.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import owon.sdk.http.PortalHttp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 更新管理类
 *
 */
public class UpdateManager {
	/**
	 * 上下文Context
	 */
	private Context context;
	/**
	 * 回调的处理器
	 */
	private Handler callbackHandler;
	/**
	 * 下载对话框
	 */
	private Dialog progressDialog;
	/**
	 * 进度条
	 */
	private ProgressBar progressBar;
	/**
	 * Percentage from 0 to 100, written by DownloadThread or updateProgress and read by uiHandler
	 * case 1 to set the bar.
	 */
	private int progress;
	/**
	 * 版本信息
	 */
	HashMap<String, String> versionInfo;
	/**
	 * Holds the last response body, which handleVersionData reads once through VersionParser.
	 */
	private InputStream versionStream;
	/**
	 * 取消标记
	 */
	private boolean cancelled = false;
	/**
	 * 下载apk的路径
	 */
	private String downloadDir;
	/**
	 * UI线程的Handler
	 */
	private Handler uiHandler = new Handler(){
    // Codes 1 and 2 come from DownloadThread and updateProgress. Codes 12 and 19 forward to
    // callbackHandler: when requestUrl matches the version-file address they send the
    // checkAppUpdate codes 1102 or 1101, and otherwise the checkPatchUpdate codes 11050 or 1104.
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
			case 11:
				requestUrl.equals("https://portal.update-server.example:443/download/app/android/phone/version.xml");
				break;
			case 12:
				if(requestUrl.equals("https://portal.update-server.example:443/download/app/android/phone/version.xml")){
	                callbackHandler.sendEmptyMessage(1102);
				}else{
					callbackHandler.sendEmptyMessage(11050);
				}
				break;
            case 1:
            	//更新进度条
            	progressBar.setProgress(progress);
                break;
            case 2:
            	//下载完成，安装apk
            	installApk();
                break;
            case 19:
                if(requestUrl.equals("https://portal.update-server.example:443/download/app/android/phone/version.xml")){
                    ToastUtils.showToast(context, R.string.auto_login_msg1);
                    callbackHandler.sendEmptyMessage(1101);
                }else{
                    callbackHandler.sendEmptyMessage(1104);
                }

                break;

            default:
                break;
	        }
    };
};
	/**
	 * Starts empty and is compared in cases 11, 12 and 19 of uiHandler.
	 */
	private String requestUrl = "";
	
	/**
	 * context is used for HTTP, dialogs, layout inflation and starting the installer.
	 * callbackHandler receives every result code.
	 */
	public UpdateManager(Context context,Handler callbackHandler){
		this.context = context;
		this.callbackHandler = callbackHandler;
	}
	private int resultCode = 0;
	/**
	 * 检查版本更新信息
	 */
	public void checkAppUpdate(String url,final int currentVersion){
		// Sends 1100 when a newer version is found, after handleVersionData has already posted
		// 1106. It sends 1102 on a non-200 status or when there is no newer version, and 1101 on
		// request failure.
		PortalHttp.getSecure(context,url,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				if(200 == statusCode){
					versionStream = new ByteArrayInputStream(body);
					if(handleVersionData(true,currentVersion)){
						callbackHandler.sendEmptyMessage(1100);
					}else{
						callbackHandler.sendEmptyMessage(1102);
					}
				}else{
						callbackHandler.sendEmptyMessage(1102);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				callbackHandler.sendEmptyMessage(1101);
			}
			
		});
	}

	/**
	 * Same flow for patches: 11107 is posted first and then 1103 when newer. It sends 11050 when
	 * the status is not 200 or there is no newer version, and 1104 on request failure.
	 */
	public void checkPatchUpdate(String url,final int currentVersion){
		PortalHttp.getSecure(context,url,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				if(200 == statusCode){
					versionStream = new ByteArrayInputStream(body);
					if(handleVersionData(false,currentVersion)){
						callbackHandler.sendEmptyMessage(1103);
					}else{
						callbackHandler.sendEmptyMessage(11050);
					}
				}else{
					callbackHandler.sendEmptyMessage(11050);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				callbackHandler.sendEmptyMessage(1104);
			}

		});
	}
	
	/**
	 * 处理服务器返回的版本数据
	 */
	private boolean handleVersionData(boolean isApp,int currentVersion){
		if(versionStream == null){
			return false;
		}
		VersionParser versionParser = new VersionParser();
			// Parse exceptions are swallowed and versionInfo becomes null, so the check below
			// returns false.
			try {
				versionInfo = versionParser.parse2(versionStream);
			} catch (Exception e) {
				e.printStackTrace();
				versionInfo = null;
			}
			// Both paths need "version", and the patch path also needs both size fields. Example:
			// patch XML with version and filex3size but no filezbsize returns false, so the caller
			// gets 11050.
			if(versionInfo != null && versionInfo.get("version") != null && (isApp || versionInfo.get("filex3size") != null && versionInfo.get("filezbsize") != null)){
				// A non-numeric version text throws NumberFormatException here, outside the try
				// above.
				int serverVersion = Integer.valueOf(versionInfo.get("version"));
				// Strictly greater: server 12 against current 12 sends nothing and returns false.
				if(serverVersion>currentVersion){
					Message msg = new Message();
					Bundle bundle = new Bundle();
					if(isApp){
						//服务器版本大于当前版本
						String name = versionInfo.get("name");
						String content = versionInfo.get("url");
						bundle.putString("name", name);
						bundle.putString("url", content);
						msg.what = 1106;
						msg.setData(bundle);
						callbackHandler.sendMessage(msg);
					}else{
						String filex3 = versionInfo.get("filex3");
						String filezb = versionInfo.get("filezb");
						// Only the two sizes were checked for presence, so the file, url and
						// verify strings may be null in the bundle.
						int filex3size = Integer.valueOf(versionInfo.get("filex3size"));
						int filezbsize = Integer.valueOf(versionInfo.get("filezbsize"));
						String urlx3 = versionInfo.get("urlx3");
						String urlzb = versionInfo.get("urlzb");
						String verifyx3 = versionInfo.get("verifyx3");
						String verifyzb = versionInfo.get("verifyzb");
						bundle.putInt("version", serverVersion);
						bundle.putInt("filex3size", filex3size);
						bundle.putInt("filezbsize", filezbsize);
						bundle.putString("filex3", filex3);
						bundle.putString("filezb", filezb);
						bundle.putString("urlx3", urlx3);
						bundle.putString("urlzb", urlzb);
						bundle.putString("verifyx3", verifyx3);
						bundle.putString("verifyzb", verifyzb);
						msg.what = 11107;
						msg.setData(bundle);
						callbackHandler.sendMessage(msg);
					}

					// True means a 1106 or 11107 message has already been posted.
					return true;
				}
				return false;
			}else{
				return false;
			}
	}

	
	/**
	 * 获取程序的版本号
	 */
	public int getVersionCode(Context context) {
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * 获取软件版本号
	 */
	public String getVersionName(Context context) {
		// Stays "" if the package lookup fails.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 显示更新版本信息
	 */
	public void showUpdateDialog(String updateInfo){
          // The dialog cannot be dismissed by back or an outside tap. Update starts the download,
          // and Later only closes it.
          AlertDialog.Builder builder  = new AlertDialog.Builder(context);  
          builder.setTitle(R.string.about_updateto);
          builder.setCancelable(false);
          builder.setMessage(updateInfo);  
          builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {  
              public void onClick(DialogInterface dialog, int which) {  
                  dialog.dismiss();  
                  showProgressAndDownload();  
              }  
          });  
          builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {  
              public void onClick(DialogInterface dialog, int which) {  
                  dialog.dismiss();
              }  
          });  
          AlertDialog alert = builder.create();  
          alert.show();
	}

	/**
	 * Unlike showUpdateDialog, confirming only sends 1108 and leaves the patch download to the
	 * caller.
	 */
	public void showPatchDialog(String updateversion,String updateTime){
		AlertDialog.Builder builder  = new AlertDialog.Builder(context);
		builder.setTitle(R.string.about_updateto);
		builder.setCancelable(false);
		builder.setMessage(updateversion +"\n"+updateTime);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callbackHandler.sendEmptyMessage(1108);
			}
		});
		builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * 显示进度条并下载apk
	 */
	private void showProgressAndDownload(){
		// Reset so that a Cancel from an earlier download does not stop this one at once.
		cancelled = false;
		AlertDialog.Builder builder  = new AlertDialog.Builder(context);  
        builder.setTitle(R.string.soft_updating);
        builder.setCancelable(false);
        //填充布局
        View view = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
        //获取布局中的进度条
        progressBar = (ProgressBar)view.findViewById(R.id.update_progress);
        
        builder.setView(view);
        
        // The loop checks cancelled only after each write, so at most one more buffer is written.
        // The partial file is not installed, because code 2 is sent only at end of stream.
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {  
                dialog.dismiss();
                cancelled = true;
            }  
        }); 
        
        // Stored in the field so DownloadThread can dismiss it when it finishes.
        progressDialog = builder.create();
        progressDialog.show();
        
    	//开始下载文件
        startDownload();
	}

	/**
	 * Progress dialog with no Cancel button, used for caller-driven downloads. The caller feeds it
	 * through updateProgress and closes it with dismissDialog.
	 */
	public void showProgressDialog(){
		AlertDialog.Builder builder  = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_x3download);
		builder.setCancelable(false);
		//填充布局
		View view = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
		//获取布局中的进度条
		progressBar = (ProgressBar)view.findViewById(R.id.update_progress);
		builder.setView(view);
		builder.setCancelable(false);
		progressDialog = builder.create();
		progressDialog.show();
		// The window is widened to full screen width after show().
		progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	
	/**
	 * 开始下载线程
	 */
	private void startDownload(){
		// Each call starts a separate thread, and nothing prevents two from running at once.
		new DownloadThread().start();
	}
	
	/**
	 * 安装apk
	 */
	private void installApk(){
		// Runs on the UI thread through uiHandler case 2, after DownloadThread has set
		// downloadDir.
		File apkFile;
		try {
			apkFile = getApkFile();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
        // Null means the name was missing or resolved outside the download directory.
        if (apkFile == null || !apkFile.exists()) {  
            return;  
        }  
  
        Intent intent = new Intent();  
        // 执行动作  
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context,"com.app.mysmarthome.fileProvider",apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

	}

	/**
	 * 获取下载目录中的apk文件，文件必须位于下载目录内
	 */
	private File getApkFile() throws IOException {
		// downloadDir is assigned only in DownloadThread.run, so this depends on that having run
		// first.
		File dir = new File(downloadDir);
		String name = versionInfo.get("name");
		if (name == null) {
			return null;
		}
		File apkFile = new File(dir, name);
		// The separator is appended so that a sibling such as "downloads" does not pass the prefix
		// test. Example: name "../x.apk" resolves to the parent directory and returns null.
		String dirPath = dir.getCanonicalPath() + File.separator;
		if (!apkFile.getCanonicalPath().startsWith(dirPath)) {
			return null;
		}
		return apkFile;
	}
	
	/**
	 * 下载文件的线程
	 *
	 */
	private class DownloadThread extends Thread{
		
		/**
		 * Validates the target file before opening any connection. It then streams the body into
		 * the file, and the progress dialog is dismissed whatever happens.
		 */
		public void run(){
			try {
				String sd = Environment.getExternalStorageState();
				// With storage not mounted, nothing is downloaded and the dialog is simply
				// dismissed.
				if(sd.equals(Environment.MEDIA_MOUNTED)){
		            String sdpath = Environment.getExternalStorageDirectory() + "/";  
		            downloadDir = sdpath + "download";  
					File apkFile = getApkFile();
					if (apkFile == null) {
						throw new IOException("invalid apk file name");
					}
		            String urlStr = versionInfo.get("url");
					URL url = new URL(urlStr);
					//打开链接
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.connect();
					//获取文件的大小
					int length = conn.getContentLength();
					//获取连接输入流
					InputStream is = conn.getInputStream();
					try {
						//创建下载文件的文件夹
						File dirFile = new File(downloadDir);
						if(!dirFile.exists()){
							// mkdir creates only the last directory level.
							dirFile.mkdir();
						}
					
						FileOutputStream fos = new FileOutputStream(apkFile);
						try {
							int count = 0;
							byte[] buffer = new byte[1024];
							int readSize;
							// Example: length 2048 with a 1024-byte buffer. The first read gives
							// count 1024 and progress 50, the second gives 100, and the third read
							// returns -1, which sends 1 and then 2 and breaks without writing.
							do{
								readSize = is.read(buffer);
								if(readSize>0){
									count +=readSize;
								}
								if(length>0){
									progress = (int)(((float)count / length) * 100);
								}
								//更新进度条
								uiHandler.sendEmptyMessage(1);
								if(readSize<=0){
									//下载完成
									uiHandler.sendEmptyMessage(2);
									break;
								}
								//将数据写入文件
								fos.write(buffer, 0, readSize);
						
							}while(!cancelled);
						} finally {
							fos.close();
						}
					} finally {
						is.close();
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
			// Reached after success, cancel or any caught exception.
			progressDialog.dismiss();
		}
	}

	/**
	 * Example: 300 of 1200 gives (300/1200)*100 = 25. Float division keeps the fraction before the
	 * int cast.
	 */
	public void updateProgress(int aCurrentSize ,int aTotal) {
		progress = (int)(((float)aCurrentSize / aTotal) * 100);
		//更新进度条
		uiHandler.sendEmptyMessage(1);
	};

	public void dismissDialog() {
		// Returns when no progress dialog has been created yet.
		if (progressDialog == null) {
			return;
		}

		progressDialog.dismiss();
	}
	
}
