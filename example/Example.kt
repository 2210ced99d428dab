// The README's example: a calling app's code, run under Robolectric with the operator ID app's
// stand-in. Not part of the default test run; start it with: mvn -q test -Dtest=Example
import com.evtanor.common_opid.serviceLib.OpIDProvider
import com.evtanor.operatorid.OperatorIdProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication().applicationContext
        val ann = mapOf("OperatorUUID" to "a1f0", "OperatorIndex" to "1", "OperatorName" to "Ann Lee",
            "OpertorType" to "1", "OperatorAccessLevel" to "3")
        val raj = mapOf("OperatorUUID" to "b7c2", "OperatorIndex" to "2", "OperatorName" to "Raj Patel",
            "OpertorType" to "2", "OperatorAccessLevel" to "1")
        val operatorIdApp = OperatorIdProvider.install(context)
        operatorIdApp.registered += listOf(ann, raj)
        operatorIdApp.loggedIn = ann

        val opID = OpIDProvider(context)
        println("Current operator: " + opID.getCurrentOperatorData())
        opID.getRegisteredOperatorIdxList().forEach { println("Registered: $it") }
    }
}
