/*
 * Runs external commands and returns their output, with standard error merged in, as one string.
 * run starts an argument list in a given working directory and reads raw bytes, while runCMD hands
 * a command line to the system shell and reads it line by line.
 */
package com.alibaba.doraemon.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 *
 * 用于执行命令行的工具类
 */
public class CmdUtils {

	/**
	 * 执行命令，记录输出
	 * 
	 * @param cmds
	 *            命令行参数列表
	 * @param path
	 *            命令行执行路径，为null时不执行命令
	 * @return 命令执行结果
	 * @throws IOException 读取或关闭输出流失败时
	 */
	public synchronized static String run(String[] cmds, String path) throws IOException {
		// The method is synchronized on the class, so concurrent run calls execute one at a time.
		StringBuffer result = new StringBuffer();
		ProcessBuilder pb = new ProcessBuilder(cmds);
		Process proc = null;
		InputStream in = null;
		byte[] b = null;
		try {
			// With a null path nothing is started and an empty string is returned.
			if (path != null) {
				pb.directory(new File(path));
				pb.redirectErrorStream(true);
				proc = pb.start();
				// 得到输出流
				in = proc.getInputStream();
				try {
					// The pooled buffer goes back to ByteArrayPool in the finally block even if a
					// read throws, and each chunk is decoded with the platform default charset.
					b = ByteArrayPool.getBuf(1024);
					int len;
					while ((len = in.read(b)) != -1) {
						result.append(new String(b, 0, len));
					}
				} finally {
					ByteArrayPool.returnBuf(b);
				}
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
		return result.toString();
	}

	/**
	 * 执行命令行，命令行内容以字符串方式提供
	 * 
	 * @param cmds 交给 /system/bin/sh -c 执行的命令行
	 * @return 命令输出，每行以换行符结尾
	 */
	public static String runCMD(String cmds) {
		// Passing the whole string to sh -c lets the shell handle pipes, quoting and redirection.
		final String sh = "/system/bin/sh";
		final String shArg = "-c";
		StringBuffer result = new StringBuffer();
		Process proc = null;
		InputStream in = null;
		ArrayList<String> args = new ArrayList<String>();
		args.add(sh);
		args.add(shArg);
		args.add(cmds);
		try {
			ProcessBuilder pb = new ProcessBuilder(args);
			pb.redirectErrorStream(true);
			proc = pb.start();
			in = proc.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(in), 1024);
			String line = br.readLine();
			while (line != null) {
				result.append(line + "\n");
				line = br.readLine();
			}
			br.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return result.toString();
	}
}
