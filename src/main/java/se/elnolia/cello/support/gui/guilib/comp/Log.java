package se.elnolia.cello.support.gui.guilib.comp;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Helper class for logging to stdout and to a file.
 */
public class Log
{
   public static final int MIN_LOG_LEVEL = 0;
   public static final int MAX_LOG_LEVEL = 7;
   public static final int ERROR = 1;
   public static final int WARNING = 2;
   public static final int NOTIFY = 3;
   public static final int PARAM = 4;
   public static final int TRACE_FLOW = 5;
   public static final int TRACE = 6;
   public static String[] LOG_LEVEL_KEYS = new String[] { "GSL_MIN_LOG_LEVEL", "GSL_ERROR", "GSL_WARNING", "GSL_NOTIFY", "GSL_PARAM", "GSL_TRACE_FLOW", "GSL_TRACE", "GSL_MAX_LOG_LEVEL" };
   public static int[] LOG_LEVEL_VALUES = new int[] { MIN_LOG_LEVEL, ERROR, WARNING, NOTIFY, PARAM, TRACE_FLOW, TRACE, MAX_LOG_LEVEL };
   /**
    * The fallback is only used when the property is missing, so normally the first character is
    * the platform's first line-separator character.
    */
   private static final String NEW_LINE = System.getProperty("line.separator", "'\n''\r'");
   /**
    * Used by getLineNumber to find where a stack-trace line ends; a two-character separator still
    * works because only its first character is searched for.
    */
   private static final char FIRST_NEW_LINE_CHAR = NEW_LINE.charAt(0);
   /**
    * Any message whose level is at or below this value is printed; higher numbers mean more
    * detail.
    */
   private static int logLevel = NOTIFY;
   private static int logCount = 0;
   private static boolean lineNumberInfo = true;
   private static PrintStream logger;
   private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
   // All logs are printed through the same stream
   // (it is not possible to log to one stream and warn to another)
   private static boolean logToStdOut = true;
   private static boolean logToFile = false;
   private static String logFileNamePrefix = "log_GUILIB";
   private static String logFileNameSuffix = null;
   private static String logFileName = "nameless";
   private static String logFilePath;
   private static String logFilePathAndName;
   /**
    * One shared buffer for rendering stack traces to text; getStackTrace locks it so concurrent
    * callers do not mix output.
    */
   private static ByteArrayOutputStream exceptionStream = new ByteArrayOutputStream(1200);
   private static PrintWriter exceptionWriter = new PrintWriter(exceptionStream, true);  //Autoflush

   // Measurements
   private static Hashtable currentMeasurements = new Hashtable(10);
   private static boolean measurementInfoOn = false;
   private static boolean garbageCollectAtMeasure = false;

   /** Prevent creation of instances */
   private Log()
   {
   }

   /** Throws RuntimeException if the given condition is not fulfilled */
   public static void assertion(boolean assertion, String msg)
   {
      if (!assertion)
      {
         throw new RuntimeException("Assertion failed: " + msg);
      }
   }

   /** Sets the current logging level (default: NOTIFY) */
   public static final void setLogLevel(int level)
   {
      if (level >= MIN_LOG_LEVEL && level <= MAX_LOG_LEVEL)
      {
         logLevel = level;
         trace("logLevel was set to: " + logLevel);
      }
      else
      {
         // An out-of-range level falls back to WARNING before logging, so that the warning below
         // is itself printed.
         logLevel = WARNING; // Always print logWarnings
         logWarning("Illegal log level: " + level + "(using default: logLevel=WARNING)");
      }
   }

   /** @return The current logging level. */
   public static final int getLogLevel()
   {
      return logLevel;
   }

   /**
    * Sets whether log output is written to stdOut.
    * Note that warnings and errors are written to same stream
    * as logging output.
    */
   public static final void setLogToStdOut(boolean aLogToStdOut)
   {
      logToStdOut = aLogToStdOut;
      trace("logToStdOut was set to: " + logToStdOut);
   }

   /** @return Should logging be written to stdout */
   public static final boolean getLogToStdOut()
   {
      return logToStdOut;
   }

   /**
    * Sets whether log output is written to a file.
    * If set to true, then the name of the log file can be set with
    * <code>setLogFileNamePrefix</code>.
    */
   public static final void setLogToFile(boolean aLogToFile)
   {
      logToFile = aLogToFile;
      trace("logToFile was set to: " + logToFile);
   }

   /** @return Should logging be written to files */
   public static final boolean getLogToFile()
   {
      return logToFile;
   }

   /** Sets the prefix that is used as part of the log file name (default "log_GUILIB") */
   public static final void setLogFileNamePrefix(String aLogFileNamePrefix)
   {
      // Changing the prefix clears the suffix, so the next file write opens a new time-stamped
      // file; setting the same prefix keeps the current file. A null argument replaces the prefix
      // with null.
      if (!logFileNamePrefix.equals(aLogFileNamePrefix))
      {
         logFileNamePrefix = aLogFileNamePrefix;
         logFileNameSuffix = null;
         trace("logFileNamePrefix was set to: " + logFileNamePrefix);
      }
   }

   /** @return The prefix that is used as part of the log file name (default: "log_GUILIB") */
   public static final String getLogFileNamePrefix()
   {
      return logFileNamePrefix;
   }

   /** @return The complete path and name of the logfile. */
   public static final String getLogFilePathAndName()
   {
      return logFilePathAndName;
   }

   /** Sets if line number information should be logged (default: on) */
   public static final void setLineNumberInfo(boolean lnInfo)
   {
      lineNumberInfo = lnInfo;
   }

   /** Generate a log message at the TRACE_FLOW level */
   public static final void traceFlow()
   {
      if (logLevel < TRACE_FLOW)
      {
         return;
      }
      // The count is incremented on every printed message, including trace flow, so message
      // numbers show ordering across all levels.
      StringBuffer buf = new StringBuffer().append(logCount++).append(" TRACE_FLOW ").append(getLineNumber(getStackTrace(new Throwable())));
      println(buf.toString());
   }

   /** Generate a log message at the TRACE level */
   public static final void trace(String msg)
   {
      if (logLevel < TRACE)
      {
         return;
      }
      log("TRACE", msg, null);
   }

   /** Generate a log message at the NOTIFY level */
   public static final void logNotify(String msg)
   {
      if (logLevel < NOTIFY)
      {
         return;
      }
      log("NOTIFY", msg, null);
   }

   /** Generate a log message at the WARNING level */
   public static final void logWarning(String msg)
   {
      if (logLevel < WARNING)
      {
         return;
      }
      log("WARNING", msg, null);
   }

   /** Generate a log message at the ERROR level */
   public static final void logError(String msg)
   {
      if (logLevel < ERROR)
      {
         return;
      }
      log("ERROR", msg, null);
   }

   /** Generate a log message at the ERROR level */
   public static final void logError(String msg, Throwable t)
   {
      if (logLevel < ERROR)
      {
         return;
      }
      log("ERROR", msg, t);
   }

   /** Generate a log message at the given level */
   public static final void log(int level, String msg)
   {
      if (logLevel < level)
      {
         return;
      }
      // A null prefix means the line holds only the count and the message, with no level word.
      log(null, msg, null);
   }

   /** Generate a log message at the given level */
   public static final void log(int level, String msg, Throwable t)
   {
      if (logLevel < level)
      {
         return;
      }
      log(null, msg, t);
   }

   /**
    * Used for measurements, which carry their own prefix and are filtered at a given level.
    */
   private static final void log(int level, String prefix, String msg, Throwable t)
   {
      if (logLevel < level)
      {
         return;
      }
      log(prefix, msg, t);
   }

   /**
    * Does no level check; callers must filter first. The line number is taken from a fresh
    * Throwable, so its stack includes this method.
    */
   private static final void log(String prefix, String msg, Throwable t)
   {
      StringBuffer buf = new StringBuffer();
      buf.append(logCount++).append(" ");
      if (prefix != null)
      {
         buf.append(prefix).append(" ");
      }
      if (msg != null)
      {
         buf.append(msg);
      }
      if (lineNumberInfo)
      {
         buf.append(" AT LINE: ").append(getLineNumber(getStackTrace(new Throwable())));
      }
      println(buf.toString());
      if (t != null)
      {
         println("Exception: " + t);
         println(getStackTrace(t));
         // Reflection wraps the real failure, so its target is printed too, or the actual cause
         // would be hidden.
         if (t instanceof InvocationTargetException)
         {
            Throwable target = ((InvocationTargetException)t).getTargetException();
            println("Target Exception: " + target);
            println(getStackTrace(target));
         }
      }
   }

   private static void println(String str)
   {
      if (logToStdOut)
      {
         getLogger().println(str);
      }
      if (logToFile)
      {
         writeToFile(str);
      }
   }

   private static void writeToFile(String text)
   {
      try
      {
         // Build a new log file name on the first write after the prefix was (re)set
         if (logFileNameSuffix == null)
         {
            logFilePath = System.getProperty("user.home");
            Date theCurrentDate = new Date();
            logFileNameSuffix = dateFormatter.format(theCurrentDate);
            logFileName = logFileNamePrefix + "_" + logFileNameSuffix + ".txt";
            logFilePathAndName = logFilePath + System.getProperty("file.separator") + logFileName;
            // This runs after the suffix is set, so if file logging is on the notify call writes
            // into the new file instead of recursing into this block again.
            logNotify("Creating log file: " + logFilePathAndName);
         }
         // The file is opened and closed for each line, so earlier lines are on disk even if the
         // program stops abruptly.
         BufferedWriter bw = new BufferedWriter(new FileWriter(logFilePathAndName,true));  // Allows appending
         bw.write(text);
         bw.newLine();
         bw.close();
      }
      catch (IOException e)
      {
         // File logging is paused while this error is logged, so it is not written through this
         // method again.
         boolean fileWasOn = logToFile;
         logToFile = false;
         logError("Cannot write to file : ", e);
         logToFile = fileWasOn;
      }
   }

   /** Force printstream to flush its buffer */
   public static final void flush()
   {
      getLogger().flush();
   }

   /**
    * Sets the flag to enable/disable measuring.
    * All measurements are printed at the NOTIFY level.
    */
   public static void setMeasurementInfoOn(boolean inFlag)
   {
      measurementInfoOn = inFlag;
      trace("measurementInfoOn was set to: " + measurementInfoOn);
   }

   /** Sets whether memory measurements also include the allocation after a garbage collection. */
   public static void setGarbageCollectAtMeasure(boolean inFlag)
   {
      garbageCollectAtMeasure = inFlag;
   }

   /**
    * Measures the time for an operation.
    * All measurements are printed at the NOTIFY level.
    *
    * @param key      Identifier for this measurement
    * @param start    True: start the measurement; False: stop the measurement
    */
   public static void measure(Object key, boolean start)
   {
      measure(key, start, null);
   }

   /**
    * Measures the time for an operation.
    * All measurements are printed at the NOTIFY level.
    *
    * @param key      Identifier for this measurement
    * @param start    True: start the measurement; False: stop the measurement
    * @param msg      Message for the measurement
    */
   public static void measure(Object key, boolean start, String msg)
   {
      if (measurementInfoOn)
      {
         // The lock guards the shared table of measurement stacks across threads.
         synchronized (Measurement.class)
         {
            // Each key holds a stack, so nested or repeated starts with the same key are stopped
            // in last-in, first-out order.
            Stack measurements = (Stack)currentMeasurements.get(key);
            if (start)
            {
               if (measurements == null)
               {
                  measurements = new Stack();
                  currentMeasurements.put(key, measurements);
               }
               Measurement measurement = new Measurement(key, msg);
               measurement.setMeasureTime(true);
               measurement.setMeasureMemory(false);
               measurements.push(measurement);
            }
            else if (measurements != null && !measurements.isEmpty())
            {
               Measurement measurement = (Measurement)measurements.pop();
               measurement.stop();
               if (msg != null)
               {
                  measurement.setMessage(msg);
               }
               // If there are other measurements waiting for this key, then also print current measurement count
               int count = measurements.size();
               // With other starts pending, the count shown includes this one: two pending starts
               // plus this one give 3.
               if (count > 0)
               {
                  measurement.setCount(count + 1);
               }
               log(NOTIFY, "MEASUREMENT", measurement.toString(), null);
               if (measurements.isEmpty())
               {
                  // Empty stacks are removed so the table does not keep keys whose measurements
                  // have all ended.
                  currentMeasurements.remove(key);
               }
            }
            else
            {
               logWarning("Can't stop measurement before it has started.");
            }
         }
      }
   }

   /**
    * Logs a measurement point without a message.
    * All measurements are printed at the NOTIFY level.
    */
   public static void measure()
   {
      measure(null);
   }

   /**
    * Logs a measurement point with the given message.
    * All measurements are printed at the NOTIFY level.
    *
    * @param msg Message for this measurement.
    */
   public static void measure(String msg)
   {
      if (measurementInfoOn)
      {
         // Only memory is turned off and time is not turned on, so the output is just the message.
         Measurement measurement = new Measurement("measure", msg);
         measurement.setMeasureMemory(false);
         measurement.stop();
         log(NOTIFY, measurement.toString());
      }
   }

   /** Get current logger, used when logging */
   private static final PrintStream getLogger()
   {
      // Synchronization is not needed to set the logger
      if (logger == null)
      {
         logger = System.out;
      }
      return logger;
   }

   /**
    * Looks for the last Log.log frame, then skips two "at " entries to reach the caller's frame.
    * Without a Log.log frame, the Log.traceFlow frame is used and one entry is skipped.
    * Returns null when no such frame is found. If the trace has no line break after that frame,
    * endIndex is -1 and substring throws.
    */
   private static final String getLineNumber(String stackTrace)
   {
      int index = stackTrace.lastIndexOf("guilib.comp.Log.log(");
      boolean traceFlowFrame = index == -1;
      if (traceFlowFrame)
      {
         index = stackTrace.lastIndexOf("guilib.comp.Log.traceFlow(");
      }
      if (index == -1)
      {
         return null;
      }
      // The first hop reaches the frame right after the last log frame, and the second reaches the
      // frame after that.
      index = stackTrace.indexOf("at ", index + 1);
      if (!traceFlowFrame)
      {
         index = stackTrace.indexOf("at ", index + 1);
      }
      if (index == -1)
      {
         return null;
      }
      int endIndex = stackTrace.indexOf(FIRST_NEW_LINE_CHAR, index + 1);
      String lineNumber = stackTrace.substring(index + 3, endIndex);
      return lineNumber;
   }

   /** Return the stack trace of the given throwable as a string */
   private static final String getStackTrace(Throwable throwable)
   {
      // Reset first so the buffer holds only this throwable's trace.
      synchronized (exceptionStream)
      {
         exceptionStream.reset();
         throwable.printStackTrace(exceptionWriter);
         String s = exceptionStream.toString();
         return s;
      }
   }

   /**
    * One timed or memory-measured span. It starts timing at construction and stop() fixes the
    * values that toString prints.
    */
   private static class Measurement
   {
      private long startTime;
      private long stopTime;

      private Object src;
      private String msg = "";

      private int count;

      private long allocatedMemory;
      private long allocatedMemoryAfterGC;
      private static NumberFormat numberFormatter;

      private boolean measureTimeFlag = false;
      private boolean measureMemoryFlag = false;

      public Measurement(Object src)
      {
         this(src, "");
      }

      public Measurement(Object src, String msg)
      {
         this.src = src;
         setMessage(msg);
         // The formatter is shared by all instances and created lazily without a lock; the format
         // gives at most one decimal and no grouping, e.g. 1234567 bytes prints as 1234.6.
         if (numberFormatter == null)
         {
            numberFormatter = NumberFormat.getInstance(); // Default locale
            numberFormatter.setMaximumFractionDigits(1);
            numberFormatter.setGroupingUsed(false);
         }
         startTime = System.currentTimeMillis();
      }

      public Object getSrc()
      {
         return src;
      }

      public void setMessage(String msg)
      {
         this.msg = msg == null ? "" : msg;
      }

      public String getMessage()
      {
         return msg;
      }

      public void setCount(int count)
      {
         this.count = count;
      }

      public boolean isMeasureTime()
      {
         return measureTimeFlag;
      }

      public void setMeasureTime(boolean inFlag)
      {
         this.measureTimeFlag = inFlag;
      }

      public boolean isMeasureMemory()
      {
         return measureMemoryFlag;
      }

      public void setMeasureMemory(boolean inFlag)
      {
         this.measureMemoryFlag = inFlag;
      }

      /** Calculates the difference between startTime and either stopTime (if specified) or current time (default) */
      public long getDifference()
      {
         // A zero stop time means stop has not recorded one yet, so the span is measured up to
         // now.
         long stopTime = this.stopTime == 0 ? System.currentTimeMillis() : this.stopTime;
         long difference = stopTime - startTime;
         return difference;
      }

      public long getAllocatedMemory()
      {
         long allocatedMemory = this.allocatedMemory;
         // Zero means not yet recorded, so the value is computed now.
         if (this.allocatedMemory == 0)
         {
            allocatedMemory = calculateAllocatedMemory();
         }
         return allocatedMemory;
      }

      public long getAllocatedMemoryAfterGarbageCollect()
      {
         long allocatedMemory = allocatedMemoryAfterGC;
         if (allocatedMemoryAfterGC == 0)
         {
            // Do garbage collect to get better precision on the actual memory
            Runtime.getRuntime().gc(); // NOTE! We can never wait for gc to really do something
            Thread.yield();            // Just give low priority-threads a chance to run...
            allocatedMemory = calculateAllocatedMemory();
         }
         return allocatedMemory;
      }

      /** Calculates (in bytes) the memory that has been allocated at this point */
      private long calculateAllocatedMemory()
      {
         Runtime r = Runtime.getRuntime();
         return r.totalMemory() - r.freeMemory();
      }

      /**
       * Invoked before toString().
       * This is the point that sets the measure values that should be printed.
       */
      public void stop()
      {
         if (measureTimeFlag)
         {
            stopTime = System.currentTimeMillis();
         }
         if (measureMemoryFlag)
         {
            allocatedMemory = getAllocatedMemory();
            if (Log.garbageCollectAtMeasure)
            {
               allocatedMemoryAfterGC = getAllocatedMemoryAfterGarbageCollect();
            }
         }
      }

      /** Returns the measurement output */
      public String toString()
      {
         String output = msg;
         if (measureTimeFlag)
         {
            output += " : " + getDifference() + " ms ";
         }
         if (measureMemoryFlag)
         {
            long allocatedMemory = getAllocatedMemory();
            // Uses 1000 bytes per kB, not 1024.
            double allocatedKB = allocatedMemory / 1000.0;
            String allocatedKBString1 = numberFormatter.format(allocatedKB);
            String allocatedKBString2 = "";
            if (Log.garbageCollectAtMeasure)
            {
               allocatedMemory = getAllocatedMemoryAfterGarbageCollect();
               allocatedKB = allocatedMemory / 1000.0;
               allocatedKBString2 = " (" + numberFormatter.format(allocatedKB) + ")";
            }
            output += " : " + allocatedKBString1 + allocatedKBString2 + " kB";
         }
         return output;
      }

      private String formatObject()
      {
         String className = src.getClass().getName();
         int i = className.lastIndexOf(".");
         if (i != -1)
         {
            className = className.substring(i + 1);
         }
         String count = this.count > 1 ? "#" + this.count : "";
         return className + "@" + Integer.toHexString(src.hashCode()) + count;
      }

   }
}
