package unnamed;

import com.taobao.tixel.logging.Logger;

import java.io.PrintStream;

public final class PrintStreamLogger extends Logger {

    /**
     * Stream that receives every log line.
     */
    public final PrintStream printStream;

    /**
     * Construct a simple logger which sends all messages of different types into the
     * specified output stream.
     *
     * @param printStream the stream to write to
     */
    public PrintStreamLogger(PrintStream printStream) {
        super();

        this.printStream = printStream;
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
        printLog('D', tag, msg, tr);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        printLog('E', tag, msg, tr);
    }

    @Override
    public void info(String tag, String msg, Throwable tr) {
        printLog('I', tag, msg, tr);
    }

    @Override
    public void verbose(String tag, String msg, Throwable tr) {
        printLog('V', tag, msg, tr);
    }

    @Override
    public void warn(String tag, String msg, Throwable tr) {
        printLog('W', tag, msg, tr);
    }

    public final void printLog(char level, String tag, String msg, Throwable tr) {
        printStream.print('[');
        printStream.print(level);
        printStream.print(", ");
        printStream.print(tag);
        printStream.print("] ");
        printStream.println(msg);

        if (tr != null) {
            tr.printStackTrace(printStream);
        }
    }

}
