package ralleren.bsd.backseat.classes;

import android.content.Context;
import android.util.Log;

import ralleren.bsd.backseat.Backseat;
import ralleren.bsd.backseat.common.StaticFunctions;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writes the app's log lines on its own thread, so callers never wait on the disk. Each log name
 * (the className given) gets its own file per day: Logs/yyyy-MM-dd/<className>.txt under the
 * app's files folder.
 */
public class FileWriter_ITC extends Thread {
    private final LinkedBlockingQueue<String[]> pendingLogs = new LinkedBlockingQueue<>();

    public FileWriter_ITC() {
        super("FileWriter_ITC");
        // Logging must not keep the process alive.
        setDaemon(true);
    }

    /**
     * Queues one message for the file named by className, stamped with the time it was queued.
     */
    public void WriteinLogFile(String className, String message) {
        pendingLogs.offer(new String[]{className, StaticFunctions.get_HHMMSSsss() + " " + message, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())});
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            String[] log;
            try {
                log = pendingLogs.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                // Lines queued before the application exists go to Logcat only.
                Context context = Backseat.getInstance();
                if (context == null) {
                    Log.d(log[0], log[1]);
                    continue;
                }
                File logFolder = new File(context.getFilesDir(), "Logs" + File.separator + log[2]);
                if (!logFolder.exists() && !logFolder.mkdirs()) {
                    Log.d(log[0], log[1]);
                    continue;
                }
                FileWriter fileWriter = new FileWriter(new File(logFolder, log[0] + ".txt"), true);
                try {
                    fileWriter.write(log[1].endsWith("\n") ? log[1] : log[1] + "\n");
                } finally {
                    fileWriter.close();
                }
            } catch (Exception e) {
                // Not logged through StaticFunctions.WriteinLogFile, which would queue it here again.
                e.printStackTrace();
            }
        }
    }
}
