/*
 * Runs one of two jobs picked by mode: mode 0 closes an open submenu and opens the chosen item's
 * submenu, and any other mode copies one file. The copy reads through FileOperator's shared
 * handler and counters, and appends failures to the OpResult passed as receiver. Progress messages
 * (what = 301) go out before the copy and periodically during it.
 */
package app.files;

import android.os.Message;
import android.util.Log;
import android.view.MenuItem;

import app.adb.FileOperator;
import app.adb.OpResult;
import app.devicelist.FileItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件复制任务
 */
public final class FileCopyTask implements Runnable
{
	/**
	 * 数据源
	 */
	public final Object source;
	/**
	 * 目标数据
	 */
	public final Object target;
	/**
	 * 失败记录
	 */
	public final Object receiver;
	/**
	 * 依赖对象
	 */
	public final Object owner;
	/**
	 * 类型
	 */
	public final int mode;

	/**
	 * 文件复制任务构造
	 */
	public FileCopyTask(Object owner, Object source, Object target, Object receiver, int mode)
	{
		this.mode = mode;
		this.owner = owner;
		this.source = source;
		this.target = target;
		this.receiver = receiver;
	}

	@Override
	public final void run()
	{
		switch (mode)
		{
			case 0:
				// Null source means no submenu is open, so only the item action runs.
				MenuHolder menuHolder = (MenuHolder) source;
				if (menuHolder != null)
				{
					// close the open submenu immediately
					((PopupCoordinator) ((popup.SubmenuHoverHandler) owner).host).closeImmediately = true;
					// The flag is set just around close(false) and cleared afterwards, so only
					// this close is immediate.
					menuHolder.menu.close(false);
					((PopupCoordinator) ((popup.SubmenuHoverHandler) owner).host).closeImmediately = false;
				}
				MenuItem item = (MenuItem) target;
				// Only enabled items with a submenu are opened, passing null and flag 4.
				if (item.isEnabled() && item.hasSubMenu()) ((MenuPopup) receiver).performItemAction(item, null, 4);
				break;
			default:
				BufferedInputStream bis = null;
				BufferedOutputStream bos = null;
				FileInputStream fis = null;
				FileOutputStream fos = null;
				Message msg = ((FileOperator) owner).handler.obtainMessage();
				msg.what = 301;
				// Payload is "<processed count>|||<name>", e.g. "3|||a.txt". The count excludes
				// this file, which is counted only after finally.
				msg.obj = ((FileOperator) owner).processedCount.get() + "|||" + ((File) source).getName();
				((FileOperator) owner).handler.sendMessage(msg);
				try
				{
					// 打开输入输出流，失败时重试一次
					try
					{
						fis = new FileInputStream((File) source);
						fos = new FileOutputStream((File) target);
					} catch (Exception openError)
					{
						// On retry the input is reopened only if the first attempt never opened
						// it, while the output is always reopened.
						if (fis == null)
						{
							fis = new FileInputStream((File) source);
						}
						fos = new FileOutputStream((File) target);
					}
					bis = new BufferedInputStream(fis);
					bos = new BufferedOutputStream(fos);
					byte[] buffer = new byte[1048576];
					int bytesRead;
					// 每写入 201 块发送一次进度
					for (int i = 0; (bytesRead = bis.read(buffer)) != -1;)
					{
						bos.write(buffer, 0, bytesRead);
						bos.flush();
						// i reaches 201 after 201 one-MiB chunks, so progress is sent about every
						// 201 MiB.
						if (++i > 200)
						{
							i = 0;
							Message m = ((FileOperator) owner).handler.obtainMessage();
							m.what = 301;
							m.obj = ((FileOperator) owner).processedCount.get() + "|||" + ((File) source).getName();
							((FileOperator) owner).handler.sendMessage(m);
						}
					}
				} catch (Exception e)
				{
					Log.e("文件复制失败", "原因：" + e.getMessage());
					String errorMessage = e.getMessage();
					String reason;
					// Known message fragments become readable reasons, and anything else keeps the
					// raw message.
					if (errorMessage.contains("File name too long"))
					{
						reason = "文件名太长";
					} else if (errorMessage.contains("Permission denied"))
					{
						reason = "权限不足";
					} else if (errorMessage.contains("dfshfgjghjkhjkl"))
					{
						File destFile = (File) target;
						if (destFile.exists())
						{
							reason = "文件被占用";
						} else
						{
							reason = errorMessage;
						}
					} else
					{
						reason = errorMessage;
					}
					// Locking on receiver serializes appends from tasks sharing one result.
					synchronized (receiver)
					{
						((OpResult) receiver).failures.add(new FileItem(((File) source).getName(),
								((File) source).getPath(), reason));
					}
				} finally
				{
					android.support.v4.media.session.a_2.q(bis);
					android.support.v4.media.session.a_2.q(bos);
					android.support.v4.media.session.a_2.q(fos);
					android.support.v4.media.session.a_2.q(fis);
				}
				((FileOperator) owner).processedCount.incrementAndGet();
				((FileOperator) owner).pendingTasks.decrementAndGet();
		}
	}
}
