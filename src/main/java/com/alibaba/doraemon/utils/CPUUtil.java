/*
 * Measures the CPU core count and CPU usage on Android, both for the whole system and for one
 * process. The core count comes from counting cpuN entries under /sys/devices/system/cpu and is
 * cached in a static field. Below Android O, usage comes from reading the first line of
 * /proc/stat, and /proc/<pid>/stat for a process, twice, 300 ms apart. The busy-time delta is then
 * divided by the total-time delta, and getCpuTime and getAppCpuTime parse those lines. From O on,
 * system usage is always 0 and process usage is read from the %CPU column of one run of top.
 */
package com.alibaba.doraemon.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.regex.Pattern;

/**
 * CPU信息
 */
public class CPUUtil {

    /**
     * Cached core count, where -1 means not found yet, so a failed or empty lookup is retried on
     * the next call.
     */
    private static int sCpuCoreNum = -1;

    /**
     * Gap in milliseconds between the two samples each usage measurement takes, and the calling
     * thread sleeps for all of it.
     */
    private static final long CPU_GET_FREQ = 300L;

    /**
     * 获取cpu核数
     */
    public static int getNumCores() {
        // Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed by a number
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        // Once a positive count has been stored it is returned without touching the file system
        // again.
        if (sCpuCoreNum != -1) {
            return sCpuCoreNum;
        }

        // If the listing fails, listFiles yields null and reading its length throws; the catch
        // then leaves the result at -1.
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());

            // Return the number of cores (virtual CPU devices)
            if(files.length > 0) {
                sCpuCoreNum = files.length;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        return sCpuCoreNum;
    }

    /**
     * 获取当前系统CPU的使用率
     * 
     * @return    系统CPU的使用率，取值百分比范围0～100
     * 
     *  实现方法：
     *     1.按照以下公式计算系统CPU的使用率
     *            使用率 = (两次采样之间系统CPU时间总和的增量 - 两次采样之间系统CPU空闲时间的增量)*100/两次采样之间系统CPU时间的增量
     *  2./proc/stat中的数据描述了当前系统CPU的运行情况
     * 系统CPU时间总和可以从第一行的数字和中获取
     * 空闲时间为第一行的第4个数字
     */
    public static double getCpuUsage() {
        // On Android O and later this reports 0 without sampling anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 0;
        }
        
        double cpu_used = 0.0;
        RandomAccessFile rafAppStat = null;
        try {
            double total1 = 0.0;
            double idle1 = 0.0;
            double total2 = 0.0;
            double idle2 = 0.0;
            
            rafAppStat = new RandomAccessFile("/proc/stat", "r");
            
            // 获取系统CPU时间总和及空闲时间的第一次采样
            String load = rafAppStat.readLine();
            double[] cpuLoads = getCpuTime(load);
            if (cpuLoads != null && cpuLoads.length == 2) {
                total1 += cpuLoads[0];
                idle1 += cpuLoads[1];
            }

            // 等待300ms
            try {
                Thread.sleep(CPU_GET_FREQ);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            // 获取系统CPU时间总和及空闲时间的第二次采样
            rafAppStat.seek(0);
            // Rewinding to offset 0 makes this readLine return the freshly generated first line of
            // /proc/stat rather than the next line.
            load = rafAppStat.readLine();
            cpuLoads = getCpuTime(load);
            if (cpuLoads != null && cpuLoads.length == 2) {
                total2 += cpuLoads[0];
                idle2 += cpuLoads[1];
            }
            
            // 计算系统CPU的使用率
            if (total2 != total1) {
                cpu_used = ((total2 - idle2)-(total1 - idle1)) * 100L / (total2 - total1);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // Thrown by getCpuTime for a non-numeric token, in which case the method returns 0.0.
            e.printStackTrace();
        } finally {
            if (rafAppStat != null) {
                try {
                    rafAppStat.close();
                } catch (IOException ex) {
                }
            }
        }
        
        return cpu_used;
    }
    
    /**
     * 获取当前系统CPU的总时间和空闲时间
     *
     * @return 将CPU总时间和空闲时间以数组形式返回，index 0为CPU总时间，index 1为CPU空闲时间 
     */
    private static double[] getCpuTime(String rawOutout) {
        final int TOTAL_INDEX = 0;
        final int IDLE_INDEX = 1;
        
        if (rawOutout == null || rawOutout.length() == 0) {
            return null;
        }
        
        // The aggregate line starts with "cpu" and two spaces, so splitting on one space leaves an
        // empty token at index 1. The numbers start at index 2, and index 5 is the fourth number,
        // idle time.
        String[] cpuSource = rawOutout.split(" ");
        final int length = cpuSource.length;
        // With fewer than 6 tokens the idle value at index 5 is missing, so the caller gets null.
        if (length < 6) {
            return null;
        }
        double[] cpuTimes = new double[2];
        
        double systemTime = 0.0;
        // Total is the sum of every number on the line, idle included, so total minus idle is busy
        // time.
        for (int i = 2; i < length; i++) {
            systemTime += Double.parseDouble(cpuSource[i]);
        }
        cpuTimes[TOTAL_INDEX] = systemTime;
        cpuTimes[IDLE_INDEX] = Double.parseDouble(cpuSource[5]);
        
        return cpuTimes;
    }
    
    /**
     * 获取应用程序当前的CPU使用率
     * 
     * @param pid 当前执行应用程序的进程ID
     * 
     * @return    当前应用程序的CPU使用率，取值百分比范围0～100
     * 
     *  实现方法：
     *     1.按照以下公式计算应用程序CPU的使用率
     *            使用率 = 两次采样之间应用程序CPU时间总和的增量*100/两次采样之间系统CPU时间的增量
     *  2./proc/pid/stat中的数据描述了当前应用程序的CPU运行情况
     * 应用程序CPU时间总和可以从第1行的第13、14、15、16个数字和中获取
     * 应用程序CPU时间在数据中的13、14、15、16项
     */
    public static double getProcessCpuUsage(String pid) {

        // A null or empty pid yields 0.0 without sampling.
        if (pid == null || pid.length() == 0) {
            return 0.0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getCpuUsageForO(pid);
        } else {
            return getCpuUsage(pid);
        }
    }

    /**
     * Takes the system total and then the process time, sleeps, and takes both again, so both
     * deltas span nearly the same interval. The system total sums all cores, so the result is a
     * share of the whole machine: a process delta of 15 ticks against a system delta of 300 gives
     * 15*100/300 = 5.0.
     */
    private static double getCpuUsage(String pid) {
        double total_cpu = 0;
        RandomAccessFile rafSysStat = null;
        RandomAccessFile rafAppStat = null;

        try {
            double cpu_total1 = 0.0;
            double cpu_total2 = 0.0;
            double cpu_app1 = 0.0;
            double cpu_app2 = 0.0;

            // 获取系统CPU时间总和的第一次采样
            rafSysStat = new RandomAccessFile("/proc/stat", "r");
            String load = rafSysStat.readLine();
            double[] cpuLoads = getCpuTime(load);
            // A missing or short system line leaves the sample at 0.0.
            if (cpuLoads != null) {
                cpu_total1 = cpuLoads[0];
            }

            // 获取应用程序CPU时间总和的第一次采样
            rafAppStat = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            load = rafAppStat.readLine();
            cpu_app1 = getAppCpuTime(load);

            // 等待300毫秒
            try {
                Thread.sleep(CPU_GET_FREQ);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // 获取系统CPU时间总和的第二次采样
            rafSysStat.seek(0);
            load = rafSysStat.readLine();
            cpuLoads = getCpuTime(load);
            if (cpuLoads != null) {
                cpu_total2 = cpuLoads[0];
            }

            // 获取应用程序CPU时间总和的第二次采样
            rafAppStat.seek(0);
            load = rafAppStat.readLine();
            cpu_app2 = getAppCpuTime(load);

            // 计算CPU使用率
            if (cpu_total2 != cpu_total1) {
                total_cpu = ((cpu_app2 - cpu_app1) * 100L) / (cpu_total2 - cpu_total1);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (rafSysStat != null) {
                try {
                    rafSysStat.close();
                } catch (IOException ex) {}
            }
            if (rafAppStat != null) {
                try {
                    rafAppStat.close();
                } catch (IOException ex) {}
            }
        }

        return total_cpu;
    }


    /**
     * Runs top once and reads the CPU column of the row whose first column is pid. It returns 0 if
     * no such row is found, the value does not parse or the command fails.
     */
    private static double getCpuUsageForO(String pid) {
        String outPut = null;
        java.lang.Process process = null;
        BufferedReader reader = null;
        double usage = 0;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int cpuIndex = -1;
            while ((outPut = reader.readLine()) != null) {
                outPut = outPut.trim();
                if (TextUtils.isEmpty(outPut)) {
                    continue;
                }
                // A line containing CPU sets the column index used for the rows that follow, and
                // such a line is never treated as a process row.
                int tempIndex = getCPUIndex(outPut);
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    continue;
                }
                // Only the first row whose first column equals pid is used, and the loop stops after it.
                if (outPut.split("\\s+")[0].equals(pid) && cpuIndex != -1) {
                    String[] temp = outPut.split("\\s+");
                    // A row too short to hold that column is skipped and the search goes on.
                    if(temp.length <= cpuIndex) {
                        continue;
                    }
                    String s = temp[cpuIndex];
                    if(s.endsWith("%")) {
                        s = s.substring(0, s.lastIndexOf("%"));
                    }
                    // Divides by the processor count, so 150% on 4 processors gives 37.5.
                    usage = Double.parseDouble(s) / Runtime.getRuntime().availableProcessors();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // Destroying the process ends a top run that is still alive after the early break.
            if(process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return usage;
    }

    /**
     * Returns the index of the first whitespace-separated token containing CPU, e.g. 2 for "PID
     * USER %CPU ARGS", or -1 if the line has none.
     */
    private static int getCPUIndex(String outPut) {
        if (outPut.contains("CPU")) {
            String[] temp = outPut.split("\\s+");
            for (int i = 0; i < temp.length; i++) {
                if (temp[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    
    /**
     * 获取/proc/pid/stat中应用程序CPU的总时间
     *
     * @return  应用程序CPU总时间
     */
    private static double getAppCpuTime(String rawOutout) {
        double cpuTime = 0.0;
        if (rawOutout == null || rawOutout.length() == 0) {
            return cpuTime;
        }
        
        // Indices 13 to 16 are utime, stime, cutime and cstime in clock ticks, so the sum covers
        // the process and its waited-for children.
        String[] cpuInfos = rawOutout.split(" ");
        final int resultLength = cpuInfos.length;
        // Index 16 must exist, so at least 17 tokens are needed. Shorter or empty input yields
        // 0.0, and a non-numeric token throws NumberFormatException to the caller.
        if (resultLength < 17) {
            return cpuTime;
        }
        
        cpuTime  = Double.parseDouble(cpuInfos[13]) + Double.parseDouble(cpuInfos[14])
                + Double.parseDouble(cpuInfos[15]) + Double.parseDouble(cpuInfos[16]); 
        return cpuTime;
    }
}
