// The stand-in Parse backend for the app's tests (not the product's server): parse-server on PostgreSQL,
// listening on 127.0.0.1:1337, mounted at /parse. Files go to DATA_DIR/files, mails to DATA_DIR/mail.log,
// parse-server's own logs to DATA_DIR/logs.
// Run by start.sh, which prepares PostgreSQL and passes DATABASE_URI and DATA_DIR.
const path = require('path');

const dataDir = process.env.DATA_DIR || '/tmp/parse-server';
process.chdir(dataDir); // before loading parse-server: its logs go to ./logs, the files adapter stores under ./files
const { ParseServer, FileSystemAdapter } = require('parse-server');
const LogMailAdapter = require('./mail-adapter');

const serverURL = 'http://127.0.0.1:1337/parse';
ParseServer.startApp({
  port: 1337,
  host: '127.0.0.1',
  mountPath: '/parse',
  databaseURI: process.env.DATABASE_URI,
  appId: 'pregnancy',
  clientKey: 'pregnancy-client-key',
  masterKey: 'pregnancy-master-key',
  serverURL,
  publicServerURL: serverURL,
  appName: 'Pregnancy',
  allowClientClassCreation: true, // the app creates its classes (e.g. UserDB) from the client
  filesAdapter: new FileSystemAdapter(),
  verifyUserEmails: false,
  emailAdapter: new LogMailAdapter({ file: path.join(dataDir, 'mail.log') }),
}).then(() => console.log('parse-server on ' + serverURL), err => {
  console.error(err);
  process.exit(1);
});
