/*
 * Handles three configuration elements during XML parsing, as selected by kind: loggers, logger
 * context listeners and appenders. begin builds or looks up the object from the element's
 * attributes, records it in pushed and pushes it onto the parse context's object stack; end checks
 * that the same object is still on top before popping it, starting listeners and appenders and
 * registering listeners with the context on the way. failed and pushed carry state from begin to
 * end, so each begin must be followed by its own end on the same instance before the next begin.
 */
package app.logging.config;

import actions.ElementAction;

import app.util.AppUiHelpers;

import appender.Appender;

import com.google.android.gms.internal.measurement.M_2;

import core.ContextAware;
import core.ContextAwareBase;
import core.LifeCycle;

import java.util.HashMap;

import listener.LoggerContextListener;

import loggers.Level;
import loggers.Logger;
import loggers.LoggerContext;

import org.xml.sax.Attributes;

import parsing.ActionException;
import parsing.ParseContext;

public final class LoggingElementAction extends ElementAction {
    /** Element handled: 0 for a logger, 1 for a logger context listener, anything else for an appender. */
    public final int kind;
    /**
     * Set by begin when the element could not be handled; end then does nothing, since no object
     * was pushed.
     */
    public boolean failed;
    /**
     * Object pushed by begin, compared with the stack top in end to confirm the stack is still
     * balanced.
     */
    public Object pushed;

    public LoggingElementAction(int kind) {
        this.kind = kind;
    }

    @Override // ElementAction
    public final void begin(ParseContext parseContext, String str, Attributes attributes) throws ActionException {
        switch (this.kind) {
            case 0:
                // Both fields are reset because one instance serves many elements in turn.
                this.failed = false;
                this.pushed = null;
                LoggerContext loggerContext = this.context;
                String loggerName = parseContext.substitute(attributes.getValue("name"));
                // The name is checked after variable substitution; when the check fails nothing is
                // pushed and end is skipped through failed.
                if (AppUiHelpers.isEmpty(loggerName)) {
                    this.failed = true;
                    addError("No 'name' attribute in element " + str + ", around " + ElementAction.locationOf(parseContext));
                    return;
                } else {
                    Logger logger = loggerContext.getLogger(loggerName);
                    this.pushed = logger;
                    String levelName = parseContext.substitute(attributes.getValue("level"));
                    if (!AppUiHelpers.isEmpty(levelName)) {
                        // INHERITED or NULL, in any letter case, clears the level; any other text
                        // goes to Level.parse.
                        if ("INHERITED".equalsIgnoreCase(levelName) || "NULL".equalsIgnoreCase(levelName)) {
                            addInfo("Setting level of logger [" + loggerName + "] to null, i.e. INHERITED");
                            ((Logger) this.pushed).setLevel(null);
                        } else {
                            Level level = Level.parse(levelName);
                            addInfo("Setting level of logger [" + loggerName + "] to " + level);
                            ((Logger) this.pushed).setLevel(level);
                        }
                    }
                    String additivity = parseContext.substitute(attributes.getValue("additivity"));
                    if (!AppUiHelpers.isEmpty(additivity)) {
                        // true is passed to toBoolean as the fallback value.
                        boolean additive = AppUiHelpers.toBoolean(additivity, true);
                        addInfo("Setting additivity of logger [" + loggerName + "] to " + additive);
                        ((Logger) this.pushed).additive = additive;
                    }
                    parseContext.push((Logger) this.pushed);
                    return;
                }
            case 1:
                this.failed = false;
                // Unlike the name and level attributes, the class attribute is used without
                // substitution.
                String value = attributes.getValue("class");
                if (AppUiHelpers.isEmpty(value)) {
                    addError("Mandatory \"class\" attribute not set for <loggerContextListener> element");
                    this.failed = true;
                    return;
                }
                try {
                    // Instantiation failures are caught, logged and marked as failed, but parsing
                    // goes on with no exception thrown.
                    LoggerContextListener listener = (LoggerContextListener) AppUiHelpers.instantiate(value, LoggerContextListener.class, this.context);
                    this.pushed = listener;
                    if (listener instanceof ContextAware) {
                        ((ContextAware) listener).setContext(this.context);
                    }
                    parseContext.push((LoggerContextListener) this.pushed);
                    addInfo("Adding LoggerContextListener of type [" + value + "] to the object stack");
                    return;
                } catch (Exception e) {
                    this.failed = true;
                    addErrorWithException("Could not create LoggerContextListener of type " + value + "].", e);
                    return;
                }
            default:
                this.pushed = null;
                this.failed = false;
                String value2 = attributes.getValue("class");
                if (AppUiHelpers.isEmpty(value2)) {
                    addError(M_2.q("Missing class name for appender. Near [", str, "] line ").append(ElementAction.lineNumberOf(parseContext)).toString());
                    this.failed = true;
                    return;
                }
                try {
                    addInfo("About to instantiate appender of type [" + value2 + "]");
                    // The instance is cast to ContextAwareBase to set its context, so an appender
                    // class outside that hierarchy fails here and lands in the catch below.
                    this.pushed = (Appender) AppUiHelpers.instantiate(value2, Appender.class, this.context);
                    ((ContextAwareBase) ((Appender) this.pushed)).setContext(this.context);
                    String appenderName = parseContext.substitute(attributes.getValue("name"));
                    // A missing name only warns; the appender is still stored and pushed.
                    if (AppUiHelpers.isEmpty(appenderName)) {
                        addWarn("No appender name given for appender of type " + value2 + "].");
                    } else {
                        ((Appender) this.pushed).setName(appenderName);
                        addInfo("Naming appender as [" + appenderName + "]");
                    }
                    ((HashMap) parseContext.objectMap.get("APPENDER_BAG")).put(appenderName, (Appender) this.pushed);
                    parseContext.push((Appender) this.pushed);
                    return;
                } catch (Exception e) {
                    this.failed = true;
                    addErrorWithException("Could not create an Appender of type [" + value2 + "].", e);
                    // Unlike the listener case, an appender failure is rethrown as an
                    // ActionException after being logged.
                    throw new ActionException(e);
                }
        }
    }

    @Override // ElementAction
    public final void end(ParseContext parseContext, String str) {
        String warning;
        switch (this.kind) {
            case 0:
                // After a failed begin nothing was pushed, so nothing is popped.
                if (!this.failed) {
                    Object peek = parseContext.objectStack.peek();
                    Object obj = this.pushed;
                    // On a mismatch the stack is left untouched and only warnings are logged.
                    if (peek != obj) {
                        addWarn("The object on the top the of the stack is not " + ((Logger) obj) + " pushed earlier");
                        addWarn("It is: " + peek);
                        return;
                    }
                    parseContext.pop();
                    return;
                }
                return;
            case 1:
                if (!this.failed) {
                    if (parseContext.objectStack.peek() != this.pushed) {
                        warning = "The object on the top the of the stack is not the LoggerContextListener pushed earlier.";
                    } else {
                        LoggerContextListener listener = (LoggerContextListener) this.pushed;
                        // The listener is started, if it has a lifecycle, and added to the
                        // context's listeners before it is popped; with the wrong object on top
                        // neither happens.
                        if (listener instanceof LifeCycle) {
                            ((LifeCycle) listener).start();
                            addInfo("Starting LoggerContextListener");
                        }
                        this.context.listeners.add((LoggerContextListener) this.pushed);
                        parseContext.pop();
                        return;
                    }
                } else {
                    return;
                }
                break;
            default:
                if (!this.failed) {
                    // The appender is started before the stack check, so it runs even when the
                    // stack is found out of balance and nothing is popped.
                    LifeCycle appender = (Appender) this.pushed;
                    if (appender != null) {
                        appender.start();
                    }
                    if (parseContext.objectStack.peek() != this.pushed) {
                        warning = "The object at the of the stack is not the appender named [" + ((Appender) this.pushed).getName() + "] pushed earlier.";
                        break;
                    } else {
                        parseContext.pop();
                        return;
                    }
                } else {
                    return;
                }
        }
        // Shared exit for the mismatch warnings of the listener and appender cases; the logger
        // case returns earlier.
        addWarn(warning);
    }
}
