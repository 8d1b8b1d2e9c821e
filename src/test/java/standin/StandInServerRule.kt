package standin

import app.state.ServerSetting
import org.junit.rules.ExternalResource

/** Starts the stand-in server on a free port and points the app's server setting at it. */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer.start()
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl)
    }

    override fun after() {
        System.clearProperty(ServerSetting.PROPERTY)
        server.close()
    }
}
