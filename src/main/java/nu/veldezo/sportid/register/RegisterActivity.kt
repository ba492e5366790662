package nu.veldezo.sportid.register

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import auth.BaseActivity
import auth.RegisterViewModel
import com.mylaps.eventapp.emociontimerapp.R
import events.LoginResult
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registration: hosts [VeldezoRegisterFragment] (the intent's extras are its arguments:
 * extra_customization, extra_uses_poe_editor, extra_url_overrides, extra_hide_nationality). A
 * registration that succeeds ends it with RESULT_OK and the registered address as "extra_email",
 * which the caller's email validation shows.
 */
class RegisterActivity : BaseActivity() {

    private val viewModel: RegisterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.register_container, VeldezoRegisterFragment::class.java, intent.extras ?: Bundle())
                .commit()
        }
        viewModel.result.observe(this) { result ->
            when (result) {
                LoginResult.Success -> {
                    setResult(RESULT_OK, Intent().putExtra("extra_email", viewModel.getEmail()))
                    finish()
                }
                is LoginResult.Failed -> Toast.makeText(
                    this,
                    result.error?.getDisplayMessage(this) ?: getString(R.string.general_oops),
                    Toast.LENGTH_LONG,
                ).show()
                is LoginResult.Forbidden -> Unit
            }
        }
    }
}
