// Mail adapter of the stand-in Parse backend: sends nothing, appends each mail (e.g. the password reset)
// to a log file as one JSON line {time, to, subject, text}. Tests read that file.
const fs = require('fs');

class LogMailAdapter {
  constructor(options) {
    this.file = options.file;
  }

  sendMail({ to, subject, text }) {
    const line = JSON.stringify({ time: new Date().toISOString(), to, subject, text }) + '\n';
    return fs.promises.appendFile(this.file, line);
  }
}

module.exports = LogMailAdapter;
